/*
 * Reads on-street activity rows from a Room database and turns each row into an
 * OnStreetActivityEntity, with call() choosing one of three read paths by kind. Kinds 0 and 1 read
 * inside a transaction and make two passes over one cursor. The first pass builds a map from
 * ticket number to an empty list and hands it to the holder. The second pass builds one
 * OnStreetActivityBundle per row, pointing at the list for that row's ticket number. Any other
 * kind reads plain entities outside a transaction, and every path wraps the read in a Sentry child
 * span when a current span exists.
 */
package app.data.local;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.parking.OnStreetActivityBundle;
import app.parking.OnStreetActivityEntity;
import holder.DatabaseHolder;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Because the class is a Callable<Object>, call() can return either a list of bundles or a list of
 * entities, so callers must know which kind they built before they cast the result.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OnStreetActivityQuery implements Callable<Object> {
  // Selects the query variant run by call(); variant 2 releases its query on finalize.
  public final int kind;

  // Supplies the database that call() casts to RoomDatabase. For kinds 0 and 1 it also receives
  // the ticket-to-payments map before any bundle is built.
  public final DatabaseHolder holder;

  // Room query run by call(). Kinds 0 and 1 release it at the end of call(); kind 2 releases it
  // only in finalize().
  public final RoomSQLiteQuery query;

  // Stores the three values without checks, so a null holder or query only shows up when call()
  // runs.
  public OnStreetActivityQuery(DatabaseHolder holder, RoomSQLiteQuery roomSQLiteQuery,
      int kind) {
    this.kind = kind;
    this.holder = holder;
    this.query = roomSQLiteQuery;
  }

  @Override
  public final Object call() {

    // Cases 0 and 1 run the same steps and return an ArrayList of OnStreetActivityBundle. Every
    // other value, not just 2, takes the default path and returns an ArrayList of
    // OnStreetActivityEntity.
    switch (this.kind) {
      case 0: {
        RoomSQLiteQuery roomQueryField = this.query;
        // With no active Sentry span, status stays null and each span call below is skipped behind
        // a null check.
        ISpan result = Sentry.getSpan();

        final ISpan status;
        if (result != null) {
          status = result.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao");
        } else {
          status = null;
        }


        // The transaction and the cursor use this one RoomDatabase, so both passes read inside the
        // same transaction.
        final RoomDatabase roomDatabase = (RoomDatabase) holder.database;

        // The transaction is ended in the outer finally. setTransactionSuccessful is reached only
        // after both passes, so an exception in either pass ends the transaction without marking
        // it successful.
        roomDatabase.beginTransaction();
        try {

          // This cursor is closed in the inner finally, which runs before the outer finally ends
          // the transaction.
          final Cursor cursor = DBUtil.query(roomDatabase, roomQueryField, true, null);


          try {

                // Every index is looked up before any row is read, so a missing column throws
                // before the map or list exists, and the inner finally still closes the cursor.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");

                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "activity_id");

                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");

                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");

                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_at");

                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "creator_core_user_id");

                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "update_core_user_id");

                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "checkin_time");

                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "checkout_time");

                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");

                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "duration_in_minutes");

                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");

                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "location_name");

                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_fee");

                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "onstreet_ticket_number");

                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "onstreet_ticket_status");

                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, "onstreet_ticket_type");

                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_type");

                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate_number");

                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate_number_image");

                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, "applied_discount_amount");

                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_total_charge");

                int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, "mdr_fee");

                int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, "convenience_fee");

                int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, "slot_number");

                int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursor, "synchronized_at");

                int columnIndex27 = CursorUtil.getColumnIndexOrThrow(cursor, "total_parking_fee");

                int columnIndex28 = CursorUtil.getColumnIndexOrThrow(cursor, "location_zone_id");

                int columnIndex29 = CursorUtil.getColumnIndexOrThrow(cursor, "payments_json");

                // Keyed by onstreet_ticket_number. Its values are the lists that the bundles later
                // share.
                ArrayMap payments = new ArrayMap();


              // First pass: one payment list per ticket number, filled by the holder.
              while (cursor.moveToNext()) {
                // A null ticket number is stored as a key, which ArrayMap accepts, so rows with no
                // ticket number also share one list.
                String string = cursor.getString(columnIndex15);
                // The containsKey check keeps the first list for a repeated ticket number. For
                // example, rows with tickets A, A and B leave two keys, and both A rows later
                // point at the same list.
                if (!payments.containsKey(string)) {

                  payments.put(string, new ArrayList());
                }
              }

              // Rewinds to before the first row, so the next moveToNext lands on row 0. Without
              // this, the cursor stays past the last row and the second loop adds nothing.
              cursor.moveToPosition(-1);

          // Called after the first pass and before any bundle exists, so the holder sees every
          // ticket number. The lists it fills are the same objects the bundles reference below.
          holder.setPaymentsByTicket(payments);

          // Sized to the row count, because the second pass adds exactly one bundle per row.
          ArrayList list2 = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
                // The argument order must match the OnStreetActivityEntity constructor.
                // location_zone_id is the only column checked with isNull, so only it comes back
                // as null for SQL NULL; the other int columns are read with getInt and have no
                // null check.
                OnStreetActivityEntity onStreetActivityEntityCopyDeprecated = new OnStreetActivityEntity(cursor.getInt(columnIndex), cursor.getInt(columnIndex2), cursor.getString(columnIndex3), cursor.getString(columnIndex4), cursor.getString(columnIndex5), cursor.getInt(columnIndex6), cursor.getInt(columnIndex7), cursor.getString(columnIndex8), cursor.getString(columnIndex9), cursor.getString(columnIndex10), cursor.getInt(columnIndex11), cursor.getInt(columnIndex12), cursor.getString(columnIndex13), cursor.getInt(columnIndex14), cursor.getString(columnIndex15), cursor.getString(columnIndex16), cursor.getString(columnIndex17), cursor.getString(columnIndex18), cursor.getString(columnIndex19), cursor.getString(columnIndex20), cursor.getInt(columnIndex21), cursor.getInt(columnIndex22), cursor.getInt(columnIndex23), cursor.getInt(columnIndex24), cursor.getString(columnIndex25), cursor.getString(columnIndex26), cursor.getInt(columnIndex27), cursor.isNull(columnIndex28) ? null : Integer.valueOf(cursor.getInt(columnIndex28)), cursor.getString(columnIndex29));

                // The lookup uses the same column value that served as the key in the first pass
                // over these same rows, so every row finds its list.
                ArrayList value = (ArrayList) payments.get(cursor.getString(columnIndex15));

                OnStreetActivityBundle onStreetActivityBundle = new OnStreetActivityBundle();

                onStreetActivityBundle.onStreetActivityEntity = onStreetActivityEntityCopyDeprecated;
                // The bundle holds the map's own list rather than a copy, so changes to that list
                // show through every bundle for that ticket.
                onStreetActivityBundle.onStreetActivityPayments = value;

                list2.add(onStreetActivityBundle);
              }

              // Reached only after both loops finish, so the endTransaction below commits instead
              // of rolling back.
              roomDatabase.setTransactionSuccessful();
              if (status != null) {

                // OK is set only on this success path. After an exception the span is still
                // finished below, but without this status.
                status.setStatus(SpanStatus.OK);
              }

                return list2;
          } finally {

              cursor.close();
              // After this release, the instance has no usable query, so a kind 0 or 1 instance
              // serves a single call().
              roomQueryField.release();
          }
        } finally {

            // Runs on every exit from the try, including a failure while opening the cursor, and
            // pairs with the beginTransaction above.
            roomDatabase.endTransaction();
            if (status != null) {

              // Finishing after endTransaction makes the span cover the whole transaction, not
              // just the cursor reads.
              status.finish();
            }
        }
      }
        // Repeats case 0 step for step: transaction, column lookup, key pass, rewind, holder call,
        // bundle pass, release.
        case 1: {
        RoomSQLiteQuery roomQueryField = this.query;
        ISpan result = Sentry.getSpan();

        final ISpan status;
        if (result != null) {
          status = result.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao");
        } else {
          status = null;
        }


        final RoomDatabase roomDatabase = (RoomDatabase) holder.database;

        roomDatabase.beginTransaction();
        try {

          final Cursor cursor = DBUtil.query(roomDatabase, roomQueryField, true, null);


          try {

                int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");

                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "activity_id");

                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");

                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");

                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_at");

                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "creator_core_user_id");

                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "update_core_user_id");

                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "checkin_time");

                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "checkout_time");

                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");

                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "duration_in_minutes");

                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "location_id");

                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "location_name");

                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "parking_fee");

                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(cursor, "onstreet_ticket_number");

                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(cursor, "onstreet_ticket_status");

                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(cursor, "onstreet_ticket_type");

                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_type");

                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate_number");

                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate_number_image");

                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(cursor, "applied_discount_amount");

                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(cursor, "sub_total_charge");

                int columnIndex23 = CursorUtil.getColumnIndexOrThrow(cursor, "mdr_fee");

                int columnIndex24 = CursorUtil.getColumnIndexOrThrow(cursor, "convenience_fee");

                int columnIndex25 = CursorUtil.getColumnIndexOrThrow(cursor, "slot_number");

                int columnIndex26 = CursorUtil.getColumnIndexOrThrow(cursor, "synchronized_at");

                int columnIndex27 = CursorUtil.getColumnIndexOrThrow(cursor, "total_parking_fee");

                int columnIndex28 = CursorUtil.getColumnIndexOrThrow(cursor, "location_zone_id");

                int columnIndex29 = CursorUtil.getColumnIndexOrThrow(cursor, "payments_json");


                ArrayMap payments = new ArrayMap();

              // First pass: one payment list per ticket number, filled by the holder.
              while (cursor.moveToNext()) {
                String string = cursor.getString(columnIndex15);
                if (!payments.containsKey(string)) {

                  payments.put(string, new ArrayList());
                }
              }

              // Same rewind as in case 0; removing it would leave the second loop with no rows to
              // read.
              cursor.moveToPosition(-1);

          // The holder receives the map while its lists are still empty and before any bundle
          // points at them.
          holder.setPaymentsByTicket(payments);

          ArrayList list2 = new ArrayList(cursor.getCount());
              while (cursor.moveToNext()) {
                OnStreetActivityEntity onStreetActivityEntityCopyDeprecated = new OnStreetActivityEntity(cursor.getInt(columnIndex), cursor.getInt(columnIndex2), cursor.getString(columnIndex3), cursor.getString(columnIndex4), cursor.getString(columnIndex5), cursor.getInt(columnIndex6), cursor.getInt(columnIndex7), cursor.getString(columnIndex8), cursor.getString(columnIndex9), cursor.getString(columnIndex10), cursor.getInt(columnIndex11), cursor.getInt(columnIndex12), cursor.getString(columnIndex13), cursor.getInt(columnIndex14), cursor.getString(columnIndex15), cursor.getString(columnIndex16), cursor.getString(columnIndex17), cursor.getString(columnIndex18), cursor.getString(columnIndex19), cursor.getString(columnIndex20), cursor.getInt(columnIndex21), cursor.getInt(columnIndex22), cursor.getInt(columnIndex23), cursor.getInt(columnIndex24), cursor.getString(columnIndex25), cursor.getString(columnIndex26), cursor.getInt(columnIndex27), cursor.isNull(columnIndex28) ? null : Integer.valueOf(cursor.getInt(columnIndex28)), cursor.getString(columnIndex29));

                ArrayList value = (ArrayList) payments.get(cursor.getString(columnIndex15));

                OnStreetActivityBundle onStreetActivityBundleCopyDeprecated = new OnStreetActivityBundle();
                onStreetActivityBundleCopyDeprecated.onStreetActivityEntity = onStreetActivityEntityCopyDeprecated;
                onStreetActivityBundleCopyDeprecated.onStreetActivityPayments = value;
                list2.add(onStreetActivityBundleCopyDeprecated);
              }

              // Success is marked only after every bundle is built, so an exception in either loop
              // ends the transaction without a commit.
              roomDatabase.setTransactionSuccessful();
              if (status != null) {

                status.setStatus(SpanStatus.OK);
              }
              return list2;
          } finally {
            cursor.close();
            roomQueryField.release();
          }
        } finally {

          // Ends the transaction on every exit, after the inner finally has closed the cursor and
          // released the query.
          roomDatabase.endTransaction();
          if (status != null) {

            status.finish();
          }
        }
      }
      // Reached for kind 2 and for every other value besides 0 and 1. It returns plain entities,
      // builds no payment lists and makes no holder call.
      default: {
        RoomSQLiteQuery roomQueryField = this.query;
        ISpan result = Sentry.getSpan();

        final ISpan startChild;
        if (result != null) {
          startChild = result.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityDao");
        } else {
          startChild = null;
        }

        // No transaction is opened here and the query is not released in this path. For kind 2,
        // finalize() releases it, so repeated calls can reuse it.
        Cursor query = DBUtil.query((RoomDatabase) this.holder.database, roomQueryField, false, null);

        try {
          // A missing column throws here, and the finally still closes the cursor and finishes the
          // span.
          int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");

          int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "activity_id");
          int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "created_at");
          int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "updated_at");
          int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "deleted_at");
          int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "creator_core_user_id");
          int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "update_core_user_id");
          int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "checkin_time");
          int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "checkout_time");
          int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "duration");
          int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query, "duration_in_minutes");

          int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query, "location_id");
          int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query, "location_name");
          int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query, "parking_fee");
          int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query, "onstreet_ticket_number");
          int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query, "onstreet_ticket_status");
          int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query, "onstreet_ticket_type");
          int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query, "vehicle_type");
          int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query, "vehicle_plate_number");
          int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query, "vehicle_plate_number_image");
          int columnIndex21 = CursorUtil.getColumnIndexOrThrow(query, "applied_discount_amount");

          int columnIndex22 = CursorUtil.getColumnIndexOrThrow(query, "sub_total_charge");
          int columnIndex23 = CursorUtil.getColumnIndexOrThrow(query, "mdr_fee");
          int columnIndex24 = CursorUtil.getColumnIndexOrThrow(query, "convenience_fee");
          int columnIndex25 = CursorUtil.getColumnIndexOrThrow(query, "slot_number");
          int columnIndex26 = CursorUtil.getColumnIndexOrThrow(query, "synchronized_at");
          int columnIndex27 = CursorUtil.getColumnIndexOrThrow(query, "total_parking_fee");
          int columnIndex28 = CursorUtil.getColumnIndexOrThrow(query, "location_zone_id");
          int columnIndex29 = CursorUtil.getColumnIndexOrThrow(query, "payments_json");

          // Presized to the row count. An empty result returns an empty list, not null.
          ArrayList list = new ArrayList(query.getCount());
          while (query.moveToNext()) {
            // A single pass is enough because no payment map is built. location_zone_id is again
            // the only column mapped to null for SQL NULL.
            list.add(new OnStreetActivityEntity(query.getInt(columnIndex), query.getInt(columnIndex2), query.getString(columnIndex3), query.getString(columnIndex4), query.getString(columnIndex5), query.getInt(columnIndex6), query.getInt(columnIndex7), query.getString(columnIndex8), query.getString(columnIndex9), query.getString(columnIndex10), query.getInt(columnIndex11), query.getInt(columnIndex12), query.getString(columnIndex13), query.getInt(columnIndex14), query.getString(columnIndex15), query.getString(columnIndex16), query.getString(columnIndex17), query.getString(columnIndex18), query.getString(columnIndex19), query.getString(columnIndex20), query.getInt(columnIndex21), query.getInt(columnIndex22), query.getInt(columnIndex23), query.getInt(columnIndex24), query.getString(columnIndex25), query.getString(columnIndex26), query.getInt(columnIndex27), query.isNull(columnIndex28) ? null : Integer.valueOf(query.getInt(columnIndex28)), query.getString(columnIndex29)));
          }
          return list;
        } finally {

          // Closes the cursor on success or failure. This path finishes the span without setting a
          // status.
          query.close();
          if (startChild != null) {

            startChild.finish();
          }
        }
      }
    }

  }

  // Kind 2 releases the query here, since its call() path never does. Every other kind goes to the
  // superclass finalize().
  @Override
  public void finalize() throws Throwable {
    switch (this.kind) {
      case 2:
        // Returns right after the release without calling super.finalize().
        this.query.release();
        return;
      default:
        super.finalize();
        return;
    }
  }
}
