/*
 * Implements both Room DAOs in one class and picks its adapters by kind: the constructor fills the
 * shared fields with parking-slip adapters when kind is 15 and with onstreet-activity ones for any
 * other kind. Each blocking write wraps its adapter or shared statement in a Room transaction,
 * inside a Sentry child span when a parent span is active. The relation loaders append rows to
 * lists the caller owns, keyed by slip or ticket number, and split key sets larger than 999 into
 * chunks. Suspending queries and updates go through CoroutinesRoom.execute, with query callables
 * and update tasks that receive this instance.
 */
package holder;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.parking.OnStreetActivityEntity;
import app.parking.OnStreetActivityPaymentEntity;
import app.parking.ParkingSlipPaymentEntity;

import app.data.local.MultiEntityDeleteUpdateAdapter;
import app.data.local.MultiEntityInsertAdapter;
import app.data.local.OnStreetActivityDao;
import app.data.local.OnStreetActivityQuery;
import app.data.local.OnStreetActivityUpdateTask;
import app.data.local.ParkingSlipDao;
import app.data.local.ParkingUpdateTask;
import app.data.local.SqlStatementFactory;
import app.parking.OnStreetActivityBundle;
import androidx.room.CoroutinesRoom;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

/**
 * Room DAO implementation built by SelvinorEnforcerDatabase_Impl, in the form of the generated
 * *_Dao_Impl: kind 14 serves the onstreet_activity table (OnStreetActivityDao), kind 15 the
 * parking_slip table (ParkingSlipDao). The adapters and shared statements are built once per
 * instance; the writers and tasks in app.data.local read them through these fields.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DatabaseHolder implements OnStreetActivityDao, ParkingSlipDao {
    // Chooses the table set: 15 selects the parking_slip adapters, and every other value selects
    // the onstreet_activity adapters and statements.
    public final int kind;

    // Typed as Object and cast to RoomDatabase at each use; the constructor always stores the
    // RoomDatabase it was given.
    public final Object database;

    // Cast to EntityInsertionAdapter by save, saveAll and insertActivities, so for both kinds it
    // must hold an insertion adapter.
    public final Object insertionAdapter;

    // Cast to EntityDeletionOrUpdateAdapter by delete.
    public final Object deletionAdapter;

    public final Object updateAdapter;

    public final Object statementFactory;

    public final Object ticketStatementFactory;

    // Null when kind is 15; updateOnStreetActivityStatus acquires its statement from here, so that
    // method needs a kind other than 15.
    public final Object paymentStatementFactory;

    // Null when kind is 15; deleteAll casts this field and acquires from it, so it can only run on
    // an onstreet_activity instance.
    public final Object deleteAllStatement;

    // Every field is final, so both branches must assign all of them; the parking-slip branch sets
    // the two statements it has no use for to null.
    public DatabaseHolder(RoomDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
        if (kind == 15) {
            this.insertionAdapter = new MultiEntityInsertAdapter(database, 6);
            this.deletionAdapter = new MultiEntityDeleteUpdateAdapter(database, 12);
            this.updateAdapter = new MultiEntityDeleteUpdateAdapter(database, 13);
            this.statementFactory = new SqlStatementFactory(database, 6);
            this.ticketStatementFactory = new SqlStatementFactory(database, 7);
            this.paymentStatementFactory = null;
            this.deleteAllStatement = null;
        } else {
            this.insertionAdapter = new MultiEntityInsertAdapter(database, 2);
            this.deletionAdapter = new MultiEntityDeleteUpdateAdapter(database, 4);
            this.updateAdapter = new MultiEntityDeleteUpdateAdapter(database, 5);
            // updated_at, update_core_user_id by ticket number
            this.statementFactory = new SqlStatementFactory(database, 2);
            // amount and duration by ticket number
            this.ticketStatementFactory = new SqlStatementFactory(database, 1);
            // checkout time, status and updated_at by ticket number
            this.paymentStatementFactory = new SqlStatementFactory(database, 0);
            // This is the statement deleteAll executes.
            this.deleteAllStatement = new SqlStatementFactory(database, 3);
        }
    }

    // Serves as the description of every Room child span, so traces show which of the two DAOs did
    // the work.
    private String daoName() {
        return kind == 15
                ? "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao"
                : "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao";
    }

    // Inserts one entity of this instance's table in its own transaction; the entity must match
    // the kind's insertion adapter.
    public final void save(Object entity) {
        ISpan parentSpan = Sentry.getSpan();
        // A child span is started only when the current Sentry scope has an active span; otherwise
        // span stays null and every span call below is skipped.
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", daoName()) : null;
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        // Fails fast if the caller is inside a suspending Room transaction, where this blocking
        // transaction must not start.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.insertionAdapter).insert(entity);
            // Reached only after the insert returns, so an insert that throws skips both this and
            // the OK status, and endTransaction rolls the work back.
            roomDatabase.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            // Runs on success and on failure alike: it commits or rolls back, then the span is
            // finished with or without an OK status.
            roomDatabase.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    // Same transaction and span handling as save, but every element of the list goes in one
    // transaction, so a failure on any element rolls back the whole list.
    public final void saveAll(List entities) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", daoName()) : null;
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.insertionAdapter).insert((Iterable) entities);
            roomDatabase.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            roomDatabase.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    // Deletes one entity in its own transaction, with the same span handling as save.
    public final void delete(Object entity) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", daoName()) : null;
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) this.deletionAdapter).handle(entity);
            roomDatabase.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            roomDatabase.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    /** DELETE FROM onstreet_activity (kind 14). */
    public final void deleteAll() {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", daoName()) : null;
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedStatement = (SharedSQLiteStatement) this.deleteAllStatement;
        // acquire hands out the shared compiled statement; the release in the finally block
        // returns it for reuse even when the delete throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            roomDatabase.endTransaction();
            if (span != null) {
                span.finish();
            }
            // Released last, after the transaction has ended and the span has finished.
            sharedStatement.release(statement);
        }
    }

    /**
     * Observable list of all onstreet_activity rows; the LiveData re-runs the query whenever the
     * table is invalidated. The query is released when the callable is finalized.
     */
    public final LiveData<List<OnStreetActivityEntity>> getAllOnstreetActivity() {
        // A new query object is acquired on each call, so each returned LiveData owns its own
        // query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM onstreet_activity", 0);
        // inTransaction is false, so each re-run reads the table without a wrapping transaction;
        // the query and this DAO are handed to OnStreetActivityQuery with kind 2.
        return ((RoomDatabase) this.database).getInvalidationTracker().createLiveData(
                new String[]{"onstreet_activity"}, false, (Callable<List<OnStreetActivityEntity>>) (Callable) new OnStreetActivityQuery(this, query, 2));
    }

    /** Room's bind parameter limit; bigger key sets are fetched in chunks. */
    private static final int MAX_BIND_PARAMETER_CNT = 999;

    // Builds one positional placeholder per key. For example, table parking_slip_payment, column
    // parking_slip_number and count 3 give SELECT * FROM `parking_slip_payment` WHERE
    // `parking_slip_number` IN (?,?,?). Both loaders return before calling this with an empty key
    // set, which would otherwise produce an empty IN list.
    private static String inQuery(String table, String keyColumn, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM `").append(table).append("` WHERE `").append(keyColumn).append("` IN (");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        sb.append(")");
        return sb.toString();
    }

    private static RoomSQLiteQuery keyQuery(String table, String keyColumn, Set<String> keys) {
        // The argument count equals the key count, which matches the placeholders that inQuery
        // built.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(inQuery(table, keyColumn, keys.size()), keys.size());
        // SQLite bind indices start at 1, and keys are bound in the set's iteration order.
        int index = 1;
        for (String key : keys) {
            // A null key is bound as SQL NULL instead of being passed to bindString.
            if (key == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, key);
            }
            index++;
        }
        return query;
    }

    // Checks isNull first, so a NULL column comes back as null.
    private static String stringOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    // Boxed so that a NULL column comes back as null, which lets callers tell a missing value from
    // a stored number.
    private static Integer intOrNull(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : Integer.valueOf(cursor.getInt(index));
    }

    /**
     * Relation loader of ParkingSlipHolder: adds every parking_slip_payment row to the list that
     * the map holds for its parking_slip_number.
     */
    public final void fetchRelatedItems(ArrayMap<String, ArrayList<ParkingSlipPaymentEntity>> map) {
        // The key set is a view of the caller's map; the lists are the map's values, and this
        // method only appends to them.
        Set<String> keys = map.keySet();
        // With no keys there is nothing to fetch; returning here also keeps inQuery from building
        // an empty IN list.
        if (keys.isEmpty()) {
            return;
        }
        // Worked example: 2500 keys run as three recursive calls of 999, 999 and 502 keys, each
        // within the bind limit.
        if (map.size() > MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<ParkingSlipPaymentEntity>> chunk = new ArrayMap<>(MAX_BIND_PARAMETER_CNT);
            int size = map.size();
            for (int i = 0; i < size; i++) {
                // The chunk holds the same list objects as the caller's map, so rows added by the
                // recursive call land in the caller's lists.
                chunk.put(map.keyAt(i), map.valueAt(i));
                if (chunk.size() == MAX_BIND_PARAMETER_CNT) {
                    fetchRelatedItems(chunk);
                    // Starts a new chunk for the next keys, because the full one has just been
                    // fetched.
                    chunk = new ArrayMap<>(MAX_BIND_PARAMETER_CNT);
                }
            }
            // Fetches the last partial chunk, which is the 502 keys in the example.
            if (chunk.size() > 0) {
                fetchRelatedItems(chunk);
            }
            return;
        }
        RoomSQLiteQuery query = keyQuery("parking_slip_payment", "parking_slip_number", keys);
        // maybeCopy is false and no cancellation signal is passed, so the cursor reads the result
        // straight from the database.
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, query, false, null);
        try {
            // getColumnIndex returns -1 for an absent column; in that case no row can be matched
            // to a key, so the method returns, and the finally block still closes the cursor and
            // releases the query.
            int keyIndex = cursor.getColumnIndex("parking_slip_number");
            if (keyIndex == -1) {
                return;
            }
            // Unlike the key column, each of these lookups throws IllegalArgumentException if its
            // column is missing from the result.
            int cId = cursor.getColumnIndexOrThrow("id");
            int cAmount = cursor.getColumnIndexOrThrow("amount");
            int cApplied = cursor.getColumnIndexOrThrow("applied_discount_amount");
            int cConvenience = cursor.getColumnIndexOrThrow("convenience_fee");
            int cCouponCategory = cursor.getColumnIndexOrThrow("coupon_category");
            int cCouponCode = cursor.getColumnIndexOrThrow("coupon_code");
            int cCouponId = cursor.getColumnIndexOrThrow("coupon_id");
            int cCouponSource = cursor.getColumnIndexOrThrow("coupon_source");
            int cCreatedAt = cursor.getColumnIndexOrThrow("created_at");
            int cDeletedAt = cursor.getColumnIndexOrThrow("deleted_at");
            int cDiscountAmount = cursor.getColumnIndexOrThrow("discount_amount");
            int cDiscountType = cursor.getColumnIndexOrThrow("discount_type");
            int cIdentifier = cursor.getColumnIndexOrThrow("identifier");
            int cLocationId = cursor.getColumnIndexOrThrow("locationId");
            int cLog = cursor.getColumnIndexOrThrow("log");
            int cLostTicketFee = cursor.getColumnIndexOrThrow("lost_ticket_fee");
            int cMdrFee = cursor.getColumnIndexOrThrow("mdr_fee");
            int cMid = cursor.getColumnIndexOrThrow("mid");
            int cOvernightFee = cursor.getColumnIndexOrThrow("overnight_fee");
            int cSelvinorRef = cursor.getColumnIndexOrThrow("selvinor_reference_number");
            int cSlipNumber = cursor.getColumnIndexOrThrow("parking_slip_number");
            int cStatus = cursor.getColumnIndexOrThrow("parking_slip_payment_status");
            int cPaymentMethod = cursor.getColumnIndexOrThrow("payment_method");
            int cPaymentMethodType = cursor.getColumnIndexOrThrow("payment_method_type");
            int cRefNumber = cursor.getColumnIndexOrThrow("reference_number");
            int cSubAmount = cursor.getColumnIndexOrThrow("sub_amount");
            int cTid = cursor.getColumnIndexOrThrow("tid");
            int cTotalAmount = cursor.getColumnIndexOrThrow("total_amount");
            int cUpdatedAt = cursor.getColumnIndexOrThrow("updated_at");
            int cUsePoints = cursor.getColumnIndexOrThrow("use_points");
            while (cursor.moveToNext()) {
                // Rows whose key has no list in the map are skipped; several rows with the same
                // key all append to the same list.
                ArrayList<ParkingSlipPaymentEntity> list = map.get(stringOrNull(cursor, keyIndex));
                if (list == null) {
                    continue;
                }
                // use_points is stored as an integer: NULL stays null, 0 becomes false and any
                // other value becomes true.
                Integer usePointsValue = intOrNull(cursor, cUsePoints);
                // created_at and parking_slip_payment_status are read with getString directly,
                // unlike the nullable text columns around them.
                list.add(new ParkingSlipPaymentEntity(
                        cursor.getInt(cId),
                        cursor.getInt(cAmount),
                        cursor.getInt(cApplied),
                        cursor.getInt(cConvenience),
                        stringOrNull(cursor, cCouponCategory),
                        stringOrNull(cursor, cCouponCode),
                        stringOrNull(cursor, cCouponId),
                        stringOrNull(cursor, cCouponSource),
                        cursor.getString(cCreatedAt),
                        stringOrNull(cursor, cDeletedAt),
                        cursor.getInt(cDiscountAmount),
                        stringOrNull(cursor, cDiscountType),
                        stringOrNull(cursor, cIdentifier),
                        cursor.getInt(cLocationId),
                        stringOrNull(cursor, cLog),
                        cursor.getInt(cLostTicketFee),
                        cursor.getInt(cMdrFee),
                        stringOrNull(cursor, cMid),
                        cursor.getInt(cOvernightFee),
                        stringOrNull(cursor, cSelvinorRef),
                        stringOrNull(cursor, cSlipNumber),
                        cursor.getString(cStatus),
                        stringOrNull(cursor, cPaymentMethod),
                        stringOrNull(cursor, cPaymentMethodType),
                        stringOrNull(cursor, cRefNumber),
                        cursor.getInt(cSubAmount),
                        stringOrNull(cursor, cTid),
                        cursor.getInt(cTotalAmount),
                        stringOrNull(cursor, cUpdatedAt),
                        usePointsValue == null ? null : Boolean.valueOf(usePointsValue.intValue() != 0)));
            }
        } finally {
            // Both run even on the early return for a missing key column, and the query goes back
            // to Room's pool only after the cursor is closed.
            cursor.close();
            query.release();
        }
    }

    /**
     * Relation loader of OnStreetActivityBundle: adds every onstreet_activity_payment row to the
     * list that the map holds for its onstreet_ticket_number.
     */
    public final void setPaymentsByTicket(ArrayMap<String, ArrayList<OnStreetActivityPaymentEntity>> map) {
        // Same chunking, key binding and matching as fetchRelatedItems, here keyed by
        // onstreet_ticket_number.
        Set<String> keys = map.keySet();
        if (keys.isEmpty()) {
            return;
        }
        if (map.size() > MAX_BIND_PARAMETER_CNT) {
            ArrayMap<String, ArrayList<OnStreetActivityPaymentEntity>> chunk = new ArrayMap<>(MAX_BIND_PARAMETER_CNT);
            int size = map.size();
            for (int i = 0; i < size; i++) {
                chunk.put(map.keyAt(i), map.valueAt(i));
                if (chunk.size() == MAX_BIND_PARAMETER_CNT) {
                    setPaymentsByTicket(chunk);
                    chunk = new ArrayMap<>(MAX_BIND_PARAMETER_CNT);
                }
            }
            if (chunk.size() > 0) {
                setPaymentsByTicket(chunk);
            }
            return;
        }
        RoomSQLiteQuery query = keyQuery("onstreet_activity_payment", "onstreet_ticket_number", keys);
        Cursor cursor = DBUtil.query((RoomDatabase) this.database, query, false, null);
        try {
            int keyIndex = cursor.getColumnIndex("onstreet_ticket_number");
            if (keyIndex == -1) {
                return;
            }
            int cId = cursor.getColumnIndexOrThrow("id");
            int cAmount = cursor.getColumnIndexOrThrow("amount");
            int cApplied = cursor.getColumnIndexOrThrow("applied_discount_amount");
            int cConvenience = cursor.getColumnIndexOrThrow("convenience_fee");
            int cCouponCategory = cursor.getColumnIndexOrThrow("coupon_category");
            int cCouponCode = cursor.getColumnIndexOrThrow("coupon_code");
            int cCouponId = cursor.getColumnIndexOrThrow("coupon_id");
            int cCouponSource = cursor.getColumnIndexOrThrow("coupon_source");
            int cCreatedAt = cursor.getColumnIndexOrThrow("created_at");
            int cDeletedAt = cursor.getColumnIndexOrThrow("deleted_at");
            int cUpdatedAt = cursor.getColumnIndexOrThrow("updated_at");
            int cDiscountAmount = cursor.getColumnIndexOrThrow("discount_amount");
            int cDiscountType = cursor.getColumnIndexOrThrow("discount_type");
            int cIdentifier = cursor.getColumnIndexOrThrow("identifier");
            int cCheckin = cursor.getColumnIndexOrThrow("checkin_time");
            int cCheckout = cursor.getColumnIndexOrThrow("checkout_time");
            int cLog = cursor.getColumnIndexOrThrow("log");
            int cMdrFee = cursor.getColumnIndexOrThrow("mdr_fee");
            int cMid = cursor.getColumnIndexOrThrow("mid");
            int cTid = cursor.getColumnIndexOrThrow("tid");
            int cTransactionType = cursor.getColumnIndexOrThrow("transaction_type");
            int cStatusMessage = cursor.getColumnIndexOrThrow("status_message");
            int cTicketNumber = cursor.getColumnIndexOrThrow("onstreet_ticket_number");
            int cPaymentStatus = cursor.getColumnIndexOrThrow("payment_status");
            int cPaymentMethod = cursor.getColumnIndexOrThrow("payment_method");
            int cPaymentMethodType = cursor.getColumnIndexOrThrow("payment_method_type");
            int cRefNumber = cursor.getColumnIndexOrThrow("reference_number");
            int cDeviceId = cursor.getColumnIndexOrThrow("internal_device_id");
            int cCardNumber = cursor.getColumnIndexOrThrow("card_number");
            int cSubAmount = cursor.getColumnIndexOrThrow("sub_amount");
            int cTotalAmount = cursor.getColumnIndexOrThrow("total_amount");
            int cLatitude = cursor.getColumnIndexOrThrow("latitude");
            int cLongitude = cursor.getColumnIndexOrThrow("longitude");
            int cZoneId = cursor.getColumnIndexOrThrow("location_zone_id");
            int cCreator = cursor.getColumnIndexOrThrow("creator_core_user_id");
            int cSettlement = cursor.getColumnIndexOrThrow("settlement_type");
            int cToken = cursor.getColumnIndexOrThrow("payment_token");
            int cCustomerType = cursor.getColumnIndexOrThrow("payment_customer_type");
            while (cursor.moveToNext()) {
                ArrayList<OnStreetActivityPaymentEntity> list = map.get(stringOrNull(cursor, keyIndex));
                if (list == null) {
                    continue;
                }
                // Unlike the slip-payment loader, coupon_id is read here as a nullable Integer and
                // created_at as nullable text; latitude and longitude are nullable Doubles and
                // creator_core_user_id is a nullable Long.
                list.add(new OnStreetActivityPaymentEntity(
                        cursor.getInt(cId),
                        cursor.getInt(cAmount),
                        cursor.getInt(cApplied),
                        cursor.getInt(cConvenience),
                        stringOrNull(cursor, cCouponCategory),
                        stringOrNull(cursor, cCouponCode),
                        intOrNull(cursor, cCouponId),
                        stringOrNull(cursor, cCouponSource),
                        stringOrNull(cursor, cCreatedAt),
                        stringOrNull(cursor, cDeletedAt),
                        stringOrNull(cursor, cUpdatedAt),
                        cursor.getInt(cDiscountAmount),
                        stringOrNull(cursor, cDiscountType),
                        stringOrNull(cursor, cIdentifier),
                        stringOrNull(cursor, cCheckin),
                        stringOrNull(cursor, cCheckout),
                        stringOrNull(cursor, cLog),
                        cursor.getInt(cMdrFee),
                        stringOrNull(cursor, cMid),
                        stringOrNull(cursor, cTid),
                        stringOrNull(cursor, cTransactionType),
                        stringOrNull(cursor, cStatusMessage),
                        stringOrNull(cursor, cTicketNumber),
                        stringOrNull(cursor, cPaymentStatus),
                        stringOrNull(cursor, cPaymentMethod),
                        stringOrNull(cursor, cPaymentMethodType),
                        stringOrNull(cursor, cRefNumber),
                        stringOrNull(cursor, cDeviceId),
                        stringOrNull(cursor, cCardNumber),
                        cursor.getInt(cSubAmount),
                        cursor.getInt(cTotalAmount),
                        cursor.isNull(cLatitude) ? null : Double.valueOf(cursor.getDouble(cLatitude)),
                        cursor.isNull(cLongitude) ? null : Double.valueOf(cursor.getDouble(cLongitude)),
                        intOrNull(cursor, cZoneId),
                        cursor.isNull(cCreator) ? null : Long.valueOf(cursor.getLong(cCreator)),
                        stringOrNull(cursor, cSettlement),
                        stringOrNull(cursor, cToken),
                        stringOrNull(cursor, cCustomerType)));
            }
        } finally {
            cursor.close();
            query.release();
        }
    }

    // OnStreetActivityDao (kind 14), in the form of Room's generated DAO methods.

    @Override
    public final void insertAllActivities(List<OnStreetActivityEntity> activities) {
        // Runs through saveAll, so the whole list is inserted in one transaction by the insertion
        // adapter of this instance's kind.
        saveAll(activities);
    }

    // Same transaction and span handling as save; the whole varargs array is passed to the adapter
    // in one call.
    @Override
    public final void insertActivities(OnStreetActivityEntity... activities) {
        ISpan parentSpan = Sentry.getSpan();
        ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", daoName()) : null;
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.insertionAdapter).insert(activities);
            roomDatabase.setTransactionSuccessful();
            if (span != null) {
                span.setStatus(SpanStatus.OK);
            }
        } finally {
            roomDatabase.endTransaction();
            if (span != null) {
                span.finish();
            }
        }
    }

    @Override
    public final void deleteActivity(OnStreetActivityEntity activity) {
        // Shares the transaction and span handling of delete.
        delete(activity);
    }

    @Override
    public final LiveData<List<OnStreetActivityEntity>> getOnStreetActivities() {
        // Returns a new LiveData on each call, because getAllOnstreetActivity acquires a fresh
        // query every time.
        return getAllOnstreetActivity();
    }

    // Returns Room's suspending result as Object, which is the continuation form of a suspend DAO
    // method.
    @Override
    public final Object getOnStreetActivityByTicketNumber(String onStreetTicketNumber, Continuation<? super List<OnStreetActivityBundle>> continuation) {
        // One placeholder for the ticket number, bound at index 1 below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM onstreet_activity WHERE onstreet_ticket_number = ?", 1);
        query.bindString(1, onStreetTicketNumber);
        // inTransaction is true, so the query callable runs inside a single transaction; the
        // cancellation signal lets cancelling the coroutine cancel the running query.
        return CoroutinesRoom.execute((RoomDatabase) this.database, true, DBUtil.createCancellationSignal(),
                (Callable<List<OnStreetActivityBundle>>) (Callable) new OnStreetActivityQuery(this, query, 1), continuation);
    }

    @Override
    public final Object getAllWithPayments(Continuation<? super List<OnStreetActivityBundle>> continuation) {
        // Selects every activity row; the callable built with kind 0 turns them into the returned
        // bundles.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * from onstreet_activity", 0);
        return CoroutinesRoom.execute((RoomDatabase) this.database, true, DBUtil.createCancellationSignal(),
                (Callable<List<OnStreetActivityBundle>>) (Callable) new OnStreetActivityQuery(this, query, 0), continuation);
    }

    /** Binds checkout time, status and update time, then the ticket number of the WHERE clause. */
    @Override
    public final Object updateOnStreetActivityStatus(final String onStreetTicketNumber, final String checkoutTime, final String status,
            final String updatedAt, Continuation<? super Unit> continuation) {
        // Runs as a suspending call, so the callable executes on Room's executor and not on the
        // caller's thread.
        return CoroutinesRoom.execute((RoomDatabase) this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // Span handling matches the blocking writes, but the span is looked up inside the
                // callable, on the thread where Room runs it.
                ISpan parentSpan = Sentry.getSpan();
                ISpan span = parentSpan != null ? parentSpan.startChild("db.sql.room", daoName()) : null;
                RoomDatabase roomDatabase = (RoomDatabase) database;
                SharedSQLiteStatement sharedStatement = (SharedSQLiteStatement) paymentStatementFactory;
                SupportSQLiteStatement statement = sharedStatement.acquire();
                // Android's SQLite binding rejects a null string, so all four arguments must be
                // non-null.
                statement.bindString(1, checkoutTime);
                statement.bindString(2, status);
                statement.bindString(3, updatedAt);
                statement.bindString(4, onStreetTicketNumber);
                // The outer try releases the statement even if beginTransaction itself throws; the
                // inner try ends the transaction and finishes the span.
                try {
                    roomDatabase.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        if (span != null) {
                            span.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        roomDatabase.endTransaction();
                        if (span != null) {
                            span.finish();
                        }
                    }
                } finally {
                    sharedStatement.release(statement);
                }
                // Unit signals that the update has finished; the number of changed rows is not
                // returned.
                return Unit.INSTANCE;
            }
        }, continuation);
    }

    @Override
    public final Object updateOnStreetAmountAndDuration(String onStreetTicketNumber, String duration, int durationInMinutes,
            int parkingFee, int appliedDiscountAmount, int subTotalCharge, int totalParkingFee, String updatedAt,
            Continuation<? super Unit> continuation) {
        // The task takes the values in its own order, with the totals first and the ticket number
        // last, not in this method's parameter order. Swapping two of the int arguments would
        // still compile but would write the wrong columns.
        return CoroutinesRoom.execute((RoomDatabase) this.database, true, (Callable<Unit>) (Callable) new OnStreetActivityUpdateTask(this,
                totalParkingFee, subTotalCharge, appliedDiscountAmount, parkingFee, durationInMinutes, duration, updatedAt,
                onStreetTicketNumber), continuation);
    }

    @Override
    public final Object updateUpdatorUserId(String onStreetTicketNumber, int updatorUserId, String updatedAt,
            Continuation<? super Unit> continuation) {
        // The same ordering care applies here: the task receives updatedAt, then the user id, then
        // the ticket number.
        return CoroutinesRoom.execute((RoomDatabase) this.database, true,
                (Callable<Unit>) (Callable) new ParkingUpdateTask(this, updatedAt, updatorUserId, onStreetTicketNumber), continuation);
    }
}
