/*
 * Runs a prepared Room query against the database inside a DatabaseHolder, and the kind code fixed
 * at construction picks what the result becomes. Kinds 0 and 1 run the same steps. Inside a
 * transaction they make a first pass over the cursor that collects the distinct
 * parking_slip_number values as map keys, and they pass that map to the holder's
 * fetchRelatedItems. A second pass then builds a ParkingSlipEntity for each row and wraps it in a
 * ParkingSlipHolder with the list stored under its number. Any other kind returns the first column
 * of the first row as an Integer, or 0 when there are no rows. Every path is traced by a Sentry
 * child span when a parent span is active, and every path releases the query when it finishes.
 */
package app.data.local;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import holder.DatabaseHolder;
import app.parking.ParkingSlipEntity;
import app.parking.ParkingSlipHolder;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Raw Callable whose call() returns either an ArrayList of ParkingSlipHolder (kinds 0 and 1) or an
 * Integer (any other kind), so callers must cast the Object result to match the kind they passed
 * in.
 */
public final class ParkingSlipQueryTask implements Callable {
    /**
     * Branch selector read only by call(): 0 and 1 take the list-building path, and every other
     * value, negative ones included, takes the single-integer path.
     */
    public final int kind;
    /**
     * Supplies the RoomDatabase through its database field and, on the list paths, the
     * fetchRelatedItems call that works on the map of slip numbers.
     */
    public final DatabaseHolder databaseHolder;
    /**
     * Already-bound query that call() runs and then releases in a finally block, so it should not
     * be run again through this instance afterwards.
     */
    public final RoomSQLiteQuery roomSQLiteQuery;

    /**
     * Stores the three arguments as given; nothing runs until call(), which reads the fields
     * without any checks, so a null holder or query fails only when call() runs.
     */
    public ParkingSlipQueryTask(DatabaseHolder databaseHolder, RoomSQLiteQuery roomSQLiteQuery, int kind) {
        this.kind = kind;
        this.databaseHolder = databaseHolder;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    /**
     * Dispatches on kind. Each branch opens its own optional span, cursor and cleanup, and returns
     * from inside its try block, so no branch falls through into the next.
     */
    @Override
    public final Object call() {
        // Cases 0 and 1 hold identical code, so any change to how rows are read or paired must be
        // made in both to keep their results the same.
        switch (kind) {
            case 0: {
                // Copied into a local so the finally block below can release the same object that
                // was queried.
                RoomSQLiteQuery query = this.roomSQLiteQuery;
                // Sentry.getSpan() gives the span active on this thread or null; with no parent,
                // sentrySpan stays null and every later span call is skipped by its null check.
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan;
                if (parentSpan != null) {
                    sentrySpan = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao");
                } else {
                    sentrySpan = null;
                }
                DatabaseHolder holder = this.databaseHolder;
                // The cast relies on the holder's database field being a RoomDatabase; any other
                // type throws ClassCastException before a transaction or span cleanup is set up,
                // so a span started above would not be finished.
                RoomDatabase roomDatabase = (RoomDatabase) holder.database;
                // The transaction wraps both the slip query and the holder's fetchRelatedItems
                // call, so the slips and their related rows are read in the same transaction.
                roomDatabase.beginTransaction();
                try {
                    // Runs the query inside the open transaction. Any exception from here on skips
                    // setTransactionSuccessful, and the outer finally still ends the transaction
                    // and finishes the span.
                    Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
                    ArrayList arrayList;
                    try {
                        // getColumnIndexOrThrow looks up all 40 columns by name before any row is
                        // read, so a result set missing any one of them throws here before the map
                        // or the list is built.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "agent_uuid");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "applied_discount_amount");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "checkin_time");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "checkout_time");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "core_user_id");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_at");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "digital_ticket");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "duration_in_minutes");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_location_gate_id");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_photo");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_photos");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "exit_location_gate_id");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "exit_photo");
                        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "exit_photos");
                        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "grace_period_entry");
                        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "grace_period_pay");
                        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "link_parking_slip_id");
                        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "location_price");
                        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "location_zone_id");
                        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "membership_id");
                        int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "membership_product_type");
                        int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_fee");
                        int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_slip_number");
                        int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_slip_status");
                        int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_slip_type");
                        int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "qiqo_identifier");
                        int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "reference_ticket_id");
                        int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "remaining_grace_period_entry");
                        int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "shift_id");
                        int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                        int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate_number");
                        int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_type");
                        int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "verified_by");
                        int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "verified_date");
                        int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "zone_history");
                        // Collect the parking slip numbers first so related rows can be loaded in one pass
                        ArrayMap arrayMap = new ArrayMap();
                        // First pass over every row. It only fills the map and builds no entities,
                        // so it has to finish before the cursor is rewound and read a second time.
                        while (cursor.moveToNext()) {
                            // Null numbers are skipped. The containsKey check keeps a single list
                            // per number, so rows with numbers A, A, B give a map with two keys,
                            // each holding an empty list.
                            String string = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                            if (string != null && !arrayMap.containsKey(string)) {
                                arrayMap.put(string, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row; without this the second moveToNext loop
                        // would start past the end and return an empty list.
                        cursor.moveToPosition(-1);
                        // Called once with every distinct non-null slip number, never per row. The
                        // lists the map holds for each key after this returns become the payments
                        // attached below.
                        holder.fetchRelatedItems(arrayMap);
                        // Presized to the cursor's row count because each row adds exactly one
                        // holder, nulls included; with no rows the result is an empty list, not
                        // null.
                        arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Integer columns such as id are read with getInt and no isNull check,
                            // so the entity gets whatever the cursor returns for them.
                            int id = cursor.getInt(columnIndexOrThrow);
                            // agent_uuid, created_at and parking_slip_type are read without an
                            // isNull check, unlike the other text columns, so the entity is handed
                            // whatever getString returns for them.
                            String agentUuid = cursor.getString(columnIndexOrThrow1);
                            int appliedDiscountAmount = cursor.getInt(columnIndexOrThrow2);
                            String cardNumber = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                            String checkinTime = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                            String checkoutTime = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                            int coreUserId = cursor.getInt(columnIndexOrThrow6);
                            String createdAt = cursor.getString(columnIndexOrThrow7);
                            String deletedAt = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                            // Stored as an integer and turned into a boolean by comparing with
                            // zero: 0 gives false, while 1 or 2 both give true.
                            boolean digitalTicket = cursor.getInt(columnIndexOrThrow9) != 0;
                            String duration = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                            int durationInMinutes = cursor.getInt(columnIndexOrThrow11);
                            int entryLocationGateId = cursor.getInt(columnIndexOrThrow12);
                            String entryPhoto = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                            String entryPhotos = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                            int exitLocationGateId = cursor.getInt(columnIndexOrThrow15);
                            String exitPhoto = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                            String exitPhotos = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                            int gracePeriodEntry = cursor.getInt(columnIndexOrThrow18);
                            int gracePeriodPay = cursor.getInt(columnIndexOrThrow19);
                            String linkParkingSlipId = cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20);
                            int locationId = cursor.getInt(columnIndexOrThrow21);
                            String locationPrice = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                            int locationZoneId = cursor.getInt(columnIndexOrThrow23);
                            String membershipId = cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24);
                            String membershipProductType = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25);
                            int parkingFee = cursor.getInt(columnIndexOrThrow26);
                            // parking_slip_number is read again for the entity here and once more
                            // below for the map lookup, so all three reads use the same column
                            // index.
                            String parkingSlipNumber = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                            String parkingSlipStatus = cursor.isNull(columnIndexOrThrow28) ? null : cursor.getString(columnIndexOrThrow28);
                            // parking_slip_type is one of the text columns read without a null
                            // guard.
                            String parkingSlipType = cursor.getString(columnIndexOrThrow29);
                            String qiqoIdentifier = cursor.isNull(columnIndexOrThrow30) ? null : cursor.getString(columnIndexOrThrow30);
                            String referenceTicketId = cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31);
                            String remainingGracePeriodEntry = cursor.isNull(columnIndexOrThrow32) ? null : cursor.getString(columnIndexOrThrow32);
                            String shiftId = cursor.isNull(columnIndexOrThrow33) ? null : cursor.getString(columnIndexOrThrow33);
                            String updatedAt = cursor.isNull(columnIndexOrThrow34) ? null : cursor.getString(columnIndexOrThrow34);
                            String vehiclePlateNumber = cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35);
                            String vehicleType = cursor.isNull(columnIndexOrThrow36) ? null : cursor.getString(columnIndexOrThrow36);
                            String verifiedBy = cursor.isNull(columnIndexOrThrow37) ? null : cursor.getString(columnIndexOrThrow37);
                            String verifiedDate = cursor.isNull(columnIndexOrThrow38) ? null : cursor.getString(columnIndexOrThrow38);
                            String zoneHistory = cursor.isNull(columnIndexOrThrow39) ? null : cursor.getString(columnIndexOrThrow39);
                            // Constructor arguments follow the column order above; the constructor
                            // is positional and several neighbours share a type, so swapping two
                            // of them would compile and silently misassign fields.
                            ParkingSlipEntity parkingSlip = new ParkingSlipEntity(id, agentUuid, appliedDiscountAmount, cardNumber,
                                    checkinTime, checkoutTime, coreUserId, createdAt, deletedAt, digitalTicket, duration,
                                    durationInMinutes, entryLocationGateId, entryPhoto, entryPhotos, exitLocationGateId,
                                    exitPhoto, exitPhotos, gracePeriodEntry, gracePeriodPay, linkParkingSlipId, locationId,
                                    locationPrice, locationZoneId, membershipId, membershipProductType, parkingFee,
                                    parkingSlipNumber, parkingSlipStatus, parkingSlipType, qiqoIdentifier, referenceTicketId,
                                    remainingGracePeriodEntry, shiftId, updatedAt, vehiclePlateNumber, vehicleType, verifiedBy,
                                    verifiedDate, zoneHistory);
                            // The relation key comes from the same column as the map keys, so
                            // every non-null key here was added to the map during the first pass.
                            String relationKey = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                            // Rows that share a slip number get the same list instance from the
                            // map, so for rows A, A the two holders point to one shared list; a
                            // row with a null number gets its own new empty list instead.
                            ArrayList relatedItems = relationKey != null ? (ArrayList) arrayMap.get(relationKey) : new ArrayList();
                            // Each holder pairs one entity with its related list by direct field
                            // assignment, so the order of the result matches the cursor's row
                            // order.
                            ParkingSlipHolder parkingSlipHolder = new ParkingSlipHolder();
                            parkingSlipHolder.parkingSlip = parkingSlip;
                            parkingSlipHolder.parkingSlipPayments = relatedItems;
                            arrayList.add(parkingSlipHolder);
                        }
                        // Marked successful only after every row is converted, so an exception
                        // during conversion leaves the transaction unmarked when endTransaction
                        // runs.
                        roomDatabase.setTransactionSuccessful();
                        // The span gets an OK status only on this success path; when an exception
                        // occurs it is finished in the outer finally without a status being set
                        // here.
                        if (sentrySpan != null) {
                            sentrySpan.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        // The cursor is closed and the query released before the outer finally
                        // ends the transaction, so cleanup order is cursor, query, transaction,
                        // span.
                        cursor.close();
                        // Released even when reading fails, so after call() the query object is
                        // not used again by this task.
                        query.release();
                    }
                    // Returned only after the inner finally has closed the cursor; the outer
                    // finally still runs endTransaction before the caller receives the list.
                    return arrayList;
                } finally {
                    // Always paired with the beginTransaction above, whether or not the body
                    // threw, so the transaction is closed on every exit path.
                    roomDatabase.endTransaction();
                    // Finishing here, after endTransaction, means the span's duration covers the
                    // whole transaction, including the holder's related fetch.
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                }
            }
            // Same steps as case 0 line for line, giving the same type of result: the kind value
            // alone does not change the SQL, which comes entirely from the query passed in.
            case 1: {
                RoomSQLiteQuery query = this.roomSQLiteQuery;
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan;
                if (parentSpan != null) {
                    sentrySpan = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao");
                } else {
                    sentrySpan = null;
                }
                DatabaseHolder holder = this.databaseHolder;
                RoomDatabase roomDatabase = (RoomDatabase) holder.database;
                // As in case 0, the transaction covers the slip query and the holder's related
                // fetch together.
                roomDatabase.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
                    ArrayList arrayList;
                    try {
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "agent_uuid");
                        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "applied_discount_amount");
                        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "card_number");
                        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "checkin_time");
                        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "checkout_time");
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "core_user_id");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_at");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "digital_ticket");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "duration_in_minutes");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_location_gate_id");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_photo");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "entry_photos");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "exit_location_gate_id");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "exit_photo");
                        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "exit_photos");
                        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "grace_period_entry");
                        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "grace_period_pay");
                        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "link_parking_slip_id");
                        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "location_price");
                        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "location_zone_id");
                        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "membership_id");
                        int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "membership_product_type");
                        int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_fee");
                        int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_slip_number");
                        int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_slip_status");
                        int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_slip_type");
                        int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "qiqo_identifier");
                        int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "reference_ticket_id");
                        int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursor, "remaining_grace_period_entry");
                        int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursor, "shift_id");
                        int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
                        int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate_number");
                        int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_type");
                        int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursor, "verified_by");
                        int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursor, "verified_date");
                        int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursor, "zone_history");
                        // Collect the parking slip numbers first so related rows can be loaded in one pass
                        ArrayMap arrayMap = new ArrayMap();
                        while (cursor.moveToNext()) {
                            String string = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                            if (string != null && !arrayMap.containsKey(string)) {
                                arrayMap.put(string, new ArrayList());
                            }
                        }
                        // Rewinds the cursor so the building loop starts from the first row after
                        // the key-collection pass.
                        cursor.moveToPosition(-1);
                        // The holder is given the full set of distinct numbers once; the lists
                        // read from the map afterwards become each holder's payments.
                        holder.fetchRelatedItems(arrayMap);
                        arrayList = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            int id = cursor.getInt(columnIndexOrThrow);
                            String agentUuid = cursor.getString(columnIndexOrThrow1);
                            int appliedDiscountAmount = cursor.getInt(columnIndexOrThrow2);
                            String cardNumber = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                            String checkinTime = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                            String checkoutTime = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                            int coreUserId = cursor.getInt(columnIndexOrThrow6);
                            String createdAt = cursor.getString(columnIndexOrThrow7);
                            String deletedAt = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                            boolean digitalTicket = cursor.getInt(columnIndexOrThrow9) != 0;
                            String duration = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                            int durationInMinutes = cursor.getInt(columnIndexOrThrow11);
                            int entryLocationGateId = cursor.getInt(columnIndexOrThrow12);
                            String entryPhoto = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                            String entryPhotos = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                            int exitLocationGateId = cursor.getInt(columnIndexOrThrow15);
                            String exitPhoto = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                            String exitPhotos = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                            int gracePeriodEntry = cursor.getInt(columnIndexOrThrow18);
                            int gracePeriodPay = cursor.getInt(columnIndexOrThrow19);
                            String linkParkingSlipId = cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20);
                            int locationId = cursor.getInt(columnIndexOrThrow21);
                            String locationPrice = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                            int locationZoneId = cursor.getInt(columnIndexOrThrow23);
                            String membershipId = cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24);
                            String membershipProductType = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25);
                            int parkingFee = cursor.getInt(columnIndexOrThrow26);
                            String parkingSlipNumber = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                            String parkingSlipStatus = cursor.isNull(columnIndexOrThrow28) ? null : cursor.getString(columnIndexOrThrow28);
                            String parkingSlipType = cursor.getString(columnIndexOrThrow29);
                            String qiqoIdentifier = cursor.isNull(columnIndexOrThrow30) ? null : cursor.getString(columnIndexOrThrow30);
                            String referenceTicketId = cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31);
                            String remainingGracePeriodEntry = cursor.isNull(columnIndexOrThrow32) ? null : cursor.getString(columnIndexOrThrow32);
                            String shiftId = cursor.isNull(columnIndexOrThrow33) ? null : cursor.getString(columnIndexOrThrow33);
                            String updatedAt = cursor.isNull(columnIndexOrThrow34) ? null : cursor.getString(columnIndexOrThrow34);
                            String vehiclePlateNumber = cursor.isNull(columnIndexOrThrow35) ? null : cursor.getString(columnIndexOrThrow35);
                            String vehicleType = cursor.isNull(columnIndexOrThrow36) ? null : cursor.getString(columnIndexOrThrow36);
                            String verifiedBy = cursor.isNull(columnIndexOrThrow37) ? null : cursor.getString(columnIndexOrThrow37);
                            String verifiedDate = cursor.isNull(columnIndexOrThrow38) ? null : cursor.getString(columnIndexOrThrow38);
                            String zoneHistory = cursor.isNull(columnIndexOrThrow39) ? null : cursor.getString(columnIndexOrThrow39);
                            ParkingSlipEntity parkingSlip = new ParkingSlipEntity(id, agentUuid, appliedDiscountAmount, cardNumber,
                                    checkinTime, checkoutTime, coreUserId, createdAt, deletedAt, digitalTicket, duration,
                                    durationInMinutes, entryLocationGateId, entryPhoto, entryPhotos, exitLocationGateId,
                                    exitPhoto, exitPhotos, gracePeriodEntry, gracePeriodPay, linkParkingSlipId, locationId,
                                    locationPrice, locationZoneId, membershipId, membershipProductType, parkingFee,
                                    parkingSlipNumber, parkingSlipStatus, parkingSlipType, qiqoIdentifier, referenceTicketId,
                                    remainingGracePeriodEntry, shiftId, updatedAt, vehiclePlateNumber, vehicleType, verifiedBy,
                                    verifiedDate, zoneHistory);
                            String relationKey = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                            // Shared-list rule as in case 0: rows with the same number share one
                            // list, and rows with a null number get a fresh empty list.
                            ArrayList relatedItems = relationKey != null ? (ArrayList) arrayMap.get(relationKey) : new ArrayList();
                            ParkingSlipHolder parkingSlipHolder = new ParkingSlipHolder();
                            parkingSlipHolder.parkingSlip = parkingSlip;
                            parkingSlipHolder.parkingSlipPayments = relatedItems;
                            arrayList.add(parkingSlipHolder);
                        }
                        // Reached only when every row was converted without an exception;
                        // otherwise endTransaction runs without this mark.
                        roomDatabase.setTransactionSuccessful();
                        if (sentrySpan != null) {
                            sentrySpan.setStatus(SpanStatus.OK);
                        }
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    return arrayList;
                } finally {
                    // Ends the transaction on every exit path before the span is finished.
                    roomDatabase.endTransaction();
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                }
            }
            // Single-value path: no transaction and no related fetch. It passes false where the
            // list paths pass true to DBUtil.query.
            default: {
                ISpan parentSpan = Sentry.getSpan();
                ISpan sentrySpan;
                if (parentSpan != null) {
                    sentrySpan = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ParkingSlipDao");
                } else {
                    sentrySpan = null;
                }
                // The holder's database is read directly here rather than through a local holder
                // variable, since this path never calls fetchRelatedItems.
                RoomDatabase roomDatabase = (RoomDatabase) this.databaseHolder.database;
                RoomSQLiteQuery query = this.roomSQLiteQuery;
                // Opened outside the try, so if the query itself throws, neither the close nor the
                // span finish nor the release below runs.
                Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                try {
                    // Reads column 0 of the first row only. A result whose first row holds 7 gives
                    // Integer 7, and an empty result gives 0; any rows after the first are
                    // ignored.
                    return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
                } finally {
                    // Closes the cursor even when getInt throws, and the span is finished without
                    // a status because this path never sets one.
                    cursor.close();
                    if (sentrySpan != null) {
                        sentrySpan.finish();
                    }
                    // Released last, after the span is finished, which is the reverse of the list
                    // paths' order; either way the query is released on every exit path.
                    query.release();
                }
            }
        }
    }
}
