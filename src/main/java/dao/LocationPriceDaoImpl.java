/*
 * Persists and reads location price rows through Room. save writes a whole list inside one
 * transaction through the INSERT OR REPLACE adapter. The two reads each build a query and hand it
 * to read, which maps every cursor row back to a LocationPriceEntity. Every write and read opens a
 * Sentry child span under the current span, if there is one, and finishes it whether the work
 * succeeds or throws. A query is built inside the callable, so each new subscription runs it again
 * against the current table.
 */
package dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.parking.LocationPriceEntity;

import io.reactivex.rxjava3.core.Observable;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation of the location_price table, in the form of the generated *Dao_Impl:
 * the insertion adapter replaces rows by id; the reads run when the returned Observable is
 * subscribed.
 */
public final class LocationPriceDaoImpl implements LocationPriceDao {
    /**
     * Used as the description of every Sentry child span this class opens, with the operation
     * db.sql.room.
     */
    private static final String SPAN = "com.selvinor.enforcer.base_data.local.database.dao.LocationPriceDao";

    public final RoomDatabase database;

    /**
     * Built once per DAO; Room compiles and reuses its statement for each entity of a save.
     */
    public final EntityInsertionAdapter<LocationPriceEntity> insertionAdapter;

    public LocationPriceDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<LocationPriceEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                // The column order here fixes the index each bind call below uses, so adding a
                // column means adding a placeholder and matching bind and read steps.
                return "INSERT OR REPLACE INTO `location_price` (`id`,`vehicle_type`,`location_id`,`overnight_fee`,`overnight_fee_including_parking_fee`,`overnight_fee_type`,`overnight_duration`,`max_fee`,`max_fee_duration`,`max_fee_type`,`reservation_fee`,`reservation_fee_including_parking_fee`,`location_name`,`location_description`,`grace_period`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, LocationPriceEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindString(2, entity.vehicleType);
                statement.bindLong(3, entity.locationId);
                statement.bindLong(4, entity.overnightFee);
                // Booleans are stored as 1 or 0; read turns them back with != 0.
                statement.bindLong(5, entity.overnightFeeIncludingParkingFee ? 1 : 0);
                statement.bindString(6, entity.overnightFeeType);
                statement.bindLong(7, entity.overnightDuration);
                statement.bindLong(8, entity.maxFee);
                statement.bindLong(9, entity.maxFeeDuration);
                statement.bindString(10, entity.maxFeeType);
                statement.bindLong(11, entity.reservationFee);
                statement.bindLong(12, entity.reservationFeeIncludingParkingFee ? 1 : 0);
                statement.bindString(13, entity.locationName);
                statement.bindString(14, entity.locationDescription);
                statement.bindLong(15, entity.gracePeriod);
            }
        };
    }

    @Override
    public void save(List<LocationPriceEntity> locationPrices) {
        ISpan parentSpan = Sentry.getSpan();
        // With no active span, span stays null and every later span step is skipped, so tracing
        // never stops a save.
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", SPAN) : null;
        // Room's check that this thread is not inside a suspending transaction, where a blocking
        // transaction could deadlock.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Duplicate ids inside one list resolve in list order: two entities with id 5 leave
            // one row holding the second's values.
            insertionAdapter.insert(locationPrices);
            // If insert throws, this line is skipped and endTransaction rolls the whole list back.
            // With 3 entities and a failure on the second, none is saved. The span then finishes
            // with no status set.
            database.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            database.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override
    public Observable<List<LocationPriceEntity>> findAll() {
        return Observable.fromCallable(() -> {
            // Zero bind arguments; the query is acquired per subscription and released in read's
            // finally.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM location_price", 0);
            // An empty table emits one empty list rather than nothing.
            return read(query);
        });
    }

    @Override
    public Observable<LocationPriceEntity> findByVehicleType(String vehicleType) {
        // A vehicle type without a row emits nothing and completes.
        return Observable.defer(() -> {
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM location_price WHERE vehicle_type = ?", 1);
            query.bindString(1, vehicleType);
            // Several rows with the same type are emitted one by one, in cursor order.
            return Observable.fromIterable(read(query));
        });
    }

    private List<LocationPriceEntity> read(RoomSQLiteQuery query) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", SPAN) : null;
        // No cursor copy and no cancellation signal; the cursor reads straight from the database.
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a column missing from the table
            // throws instead of returning -1.
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int vehicleType = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_type");
            int locationId = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
            int overnightFee = CursorUtil.getColumnIndexOrThrow(cursor, "overnight_fee");
            int overnightFeeIncluding = CursorUtil.getColumnIndexOrThrow(cursor, "overnight_fee_including_parking_fee");
            int overnightFeeType = CursorUtil.getColumnIndexOrThrow(cursor, "overnight_fee_type");
            int overnightDuration = CursorUtil.getColumnIndexOrThrow(cursor, "overnight_duration");
            int maxFee = CursorUtil.getColumnIndexOrThrow(cursor, "max_fee");
            int maxFeeDuration = CursorUtil.getColumnIndexOrThrow(cursor, "max_fee_duration");
            int maxFeeType = CursorUtil.getColumnIndexOrThrow(cursor, "max_fee_type");
            int reservationFee = CursorUtil.getColumnIndexOrThrow(cursor, "reservation_fee");
            int reservationFeeIncluding = CursorUtil.getColumnIndexOrThrow(cursor, "reservation_fee_including_parking_fee");
            int locationName = CursorUtil.getColumnIndexOrThrow(cursor, "location_name");
            int locationDescription = CursorUtil.getColumnIndexOrThrow(cursor, "location_description");
            int gracePeriod = CursorUtil.getColumnIndexOrThrow(cursor, "grace_period");
            // Presized to the cursor's row count, so the list never grows.
            List<LocationPriceEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Values go in positionally, in the same order as the lookups above.
                result.add(new LocationPriceEntity(cursor.getInt(id), cursor.getString(vehicleType), cursor.getInt(locationId),
                        cursor.getInt(overnightFee), cursor.getInt(overnightFeeIncluding) != 0, cursor.getString(overnightFeeType),
                        cursor.getInt(overnightDuration), cursor.getInt(maxFee), cursor.getInt(maxFeeDuration),
                        cursor.getString(maxFeeType), cursor.getInt(reservationFee), cursor.getInt(reservationFeeIncluding) != 0,
                        cursor.getString(locationName), cursor.getString(locationDescription), cursor.getInt(gracePeriod)));
            }
            return result;
        } finally {
            // Cursor closed, span finished, then the query returned to Room's pool; this runs even
            // when mapping throws.
            cursor.close();
            if (span != null) {
                span.finish();
            }
            query.release();
        }
    }
}
