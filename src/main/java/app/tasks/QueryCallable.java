/*
 * Runs one of several background jobs, chosen by taskType, with owner and argument cast to
 * whatever that type expects. Types 0 and 1 read measurement data: a lookup, and an app instance
 * id gated by consent. Type 2 runs a detector over a resource input inside a trace. Types 3 to 5
 * and the default branch run Room queries that map cursor rows to entities, each timed in a Sentry
 * child span when a parent span exists. Types 3 and 5 release their RoomSQLiteQuery inside call();
 * types 4 and 6 leave it to finalize().
 */
package app.tasks;

import tracing.NoOpTrace;
import tracing.Trace2;
import tracing.TraceConfig;
import tracing.TraceUtils;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.parking.BniInitializationEntity;
import app.parking.NetSales;
import app.parking.ReservationsEntity;
import app.data.local.MultiRoleAdapter;
import app.data.local.NetSalesDao;
import app.language.OnstreetActivityDao;
import com.google.android.gms.common.internal.Preconditions;
import vision.ResourceTaskInput;
import detection.DetectorClient;
import onstreet.activity.OnStreetActivityRequestEntity;
import onstreet.activity.OnStreetActivityRequestHolder;

import com.google.mlkit.common.MlKitException;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    /**
     * Chooses the branch in both call() and finalize(), and so decides which casts owner and
     * argument must satisfy.
     */
    public final int taskType;
    /**
     * A lookup key, a request, a detector client or a RoomSQLiteQuery, depending on taskType.
     */
    public final Object argument;
    /**
     * The holder, manager, resource input or DAO that supplies the database, depending on
     * taskType.
     */
    public final Object owner;

    public QueryCallable(int taskType, Object owner, Object argument) {
        this.taskType = taskType;
        this.owner = owner;
        this.argument = argument;
    }

    /**
     * Fixes taskType to 2 and stores the client in argument and the input in owner, the reverse of
     * the parameter order, because call() reads them from those fields.
     */
    public QueryCallable(DetectorClient detectorClient, ResourceTaskInput taskInput) {
        this.taskType = 2;
        this.argument = detectorClient;
        this.owner = taskInput;
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Queries that call() does not release itself are released here
        switch (this.taskType) {
            // Type 4 runs the net-sales branch of call() and type 6 runs its default branch.
            // Neither releases the query, so the release happens here; every other type goes to
            // Object.finalize.
            case 4:
            case 6:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws MlKitException {
        Trace2 detectorTaskWithResource;
        ISpan span = null;
        switch (this.taskType) {
            case 0:
                // The manager is made ready, and checkComponent is applied to the lookup DAO,
                // before the argument string is looked up.
                AppMeasurementHolder holder = (AppMeasurementHolder) this.owner;
                holder.manager.ensureReady();
                LookupDao lookupDao = holder.manager.lookupDao;
                AppMeasurementManager.checkComponent(lookupDao);
                return lookupDao.lookup((String) this.argument);
            case 1:
                AppInstanceRequest request = (AppInstanceRequest) this.argument;
                String appId = request.appId;
                // A null or empty app id fails here, before any consent is read.
                Preconditions.checkNotEmpty(appId);
                AppMeasurementManager measurementManager = (AppMeasurementManager) this.owner;
                String appInstanceId = null;
                ConsentSettings consentSettings = measurementManager.getConsentSettings(appId);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                // Both the stored consent for this app and the consent string carried by the
                // request must grant analytics storage. If either one denies it, the denial is
                // logged and null is returned.
                if (consentSettings.isGranted(consentType) && ConsentSettings.parse(request.consent).isGranted(consentType)) {
                    appInstanceId = measurementManager.getAppData(request).getAppInstanceId();
                } else {
                    measurementManager.getLogger().channel.log("Analytics storage consent denied. Returning null app instance id");
                }
                return appInstanceId;
            case 2:
                ResourceTaskInput taskInput = (ResourceTaskInput) this.owner;
                DetectorClient combinedResourceReader = (DetectorClient) this.argument;
                // Throws NullPointerException for a null client before any tracing starts.
                combinedResourceReader.getClass();
                HashMap map = Trace2.registry;
                TraceUtils.ensureInitialized();
                int mode = TraceConfig.mode;
                TraceUtils.ensureInitialized();
                // When the parsed flag is false, the shared no-op trace is used. Otherwise a trace
                // named for this task is fetched from the registry and created on first use, so
                // later calls reuse the same instance.
                if (!Boolean.parseBoolean("")) {
                    detectorTaskWithResource = NoOpTrace.INSTANCE;
                } else {
                    HashMap map2 = Trace2.registry;
                    if (map2.get("detectorTaskWithResource#run") == null) {
                        map2.put("detectorTaskWithResource#run", new Trace2("detectorTaskWithResource#run"));
                    }
                    detectorTaskWithResource = (Trace2) map2.get("detectorTaskWithResource#run");
                }
                detectorTaskWithResource.start();
                List results;
                try {
                    // The delegate of the detector client produces the result list. The trace is
                    // closed on both the success path and the failure path.
                    results = combinedResourceReader.delegate.process(taskInput);
                } catch (Throwable th) {
                    // If closing the trace also fails, that failure is attached to the original
                    // one as suppressed through reflection. Any error from the reflection itself
                    // is ignored, and the original throwable is rethrown.
                    try {
                        detectorTaskWithResource.close();
                    } catch (Throwable th2) {
                        try {
                            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, th2);
                        } catch (Exception e) {
                        }
                    }
                    throw th;
                }
                detectorTaskWithResource.close();
                return results;
            case 3:
                // A child span is started only when a Sentry span is already active, with the DAO
                // class name as its description. With no active span, no timing is recorded.
                ISpan parentSpan = Sentry.getSpan();
                if (parentSpan != null) {
                    span = parentSpan.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.BniInitializationDao");
                }
                RoomSQLiteQuery roomSQLiteQueryAcquire = (RoomSQLiteQuery) this.argument;
                // Queries the adapter's secondary database. Column indexes are resolved by name
                // once, and getColumnIndexOrThrow fails if a named column is absent from the
                // result.
                Cursor cursorQuery = DBUtil.query((RoomDatabase) ((MultiRoleAdapter) this.owner).secondary, roomSQLiteQueryAcquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "married_code");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "created_at");
                    // Sized from the row count. An empty result gives an empty list, never null.
                    ArrayList arrayList2 = new ArrayList(cursorQuery.getCount());
                    while (cursorQuery.moveToNext()) {
                        arrayList2.add(new BniInitializationEntity(cursorQuery.getInt(columnIndexOrThrow), cursorQuery.getString(columnIndexOrThrow2), cursorQuery.getString(columnIndexOrThrow3)));
                    }
                    return arrayList2;
                } finally {
                    // Cursor close, span finish and query release all run whether mapping succeeds
                    // or throws, so this type releases its own query.
                    cursorQuery.close();
                    if (span != null) {
                        span.finish();
                    }
                    roomSQLiteQueryAcquire.release();
                }
            case 4:
                ISpan parentSpan2 = Sentry.getSpan();
                ISpan netSalesSpan = parentSpan2 != null ? parentSpan2.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.NetSalesDao") : null;
                RoomSQLiteQuery roomSQLiteQueryAcquire2 = (RoomSQLiteQuery) this.argument;
                Cursor cursorQuery2 = DBUtil.query(((NetSalesDao) this.owner).database, roomSQLiteQueryAcquire2, false, null);
                NetSales netSales;
                try {
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "id");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "net_sales");
                    // Only the first row is mapped. No rows gives null, and any further rows are
                    // ignored.
                    if (cursorQuery2.moveToFirst()) {
                        netSales = new NetSales(cursorQuery2.getInt(columnIndexOrThrow4), cursorQuery2.getInt(columnIndexOrThrow5));
                    } else {
                        netSales = null;
                    }
                    return netSales;
                } finally {
                    // The query is not released here; finalize() releases it for this type.
                    cursorQuery2.close();
                    if (netSalesSpan != null) {
                        netSalesSpan.finish();
                    }
                }
            case 5:
                RoomSQLiteQuery roomSQLiteQueryAcquire3 = (RoomSQLiteQuery) this.argument;
                ISpan parentSpan3 = Sentry.getSpan();
                if (parentSpan3 != null) {
                    span = parentSpan3.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.OnStreetActivityRequestDao");
                }
                OnstreetActivityDao activityDao = (OnstreetActivityDao) this.owner;
                RoomDatabase roomDatabase = activityDao.getDatabase();
                // The main query and the payment load run inside one transaction. It commits only
                // if setTransactionSuccessful runs before endTransaction.
                roomDatabase.beginTransaction();
                try {
                    Cursor cursorQuery3 = DBUtil.query(roomDatabase, roomSQLiteQueryAcquire3, true, null);
                    try {
                        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "id");
                        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "activity_id");
                        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "created_at");
                        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "updated_at");
                        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "deleted_at");
                        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "creator_core_user_id");
                        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "update_core_user_id");
                        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "checkin_time");
                        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "checkout_time");
                        int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "duration");
                        int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "duration_in_minutes");
                        int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "location_id");
                        int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "location_name");
                        int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "parking_fee");
                        int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "onstreet_ticket_number");
                        int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "onstreet_ticket_status");
                        int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "onstreet_ticket_type");
                        int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "vehicle_type");
                        int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "vehicle_plate_number");
                        int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "vehicle_plate_number_image");
                        int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "applied_discount_amount");
                        int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "sub_total_charge");
                        int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "mdr_fee");
                        int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "convenience_fee");
                        int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "slot_number");
                        int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "synchronized_at");
                        int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "total_parking_fee");
                        int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "location_zone_id");
                        int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(cursorQuery3, "payments_json");
                        ArrayMap arrayMap = new ArrayMap();
                        // The first pass adds each distinct ticket number as a key with an empty
                        // list. For example, two rows with ticket T1 and one with T2 give two
                        // keys.
                        while (cursorQuery3.moveToNext()) {
                            String string = cursorQuery3.getString(columnIndexOrThrow20);
                            if (!arrayMap.containsKey(string)) {
                                arrayMap.put(string, new ArrayList());
                            }
                        }
                        // Rewinds to before the first row so that the second pass reads every row
                        // again.
                        cursorQuery3.moveToPosition(-1);
                        // The DAO receives the map keyed by ticket number. The second pass
                        // attaches whatever list the map holds for each row after this call.
                        activityDao.loadPaymentRequests(arrayMap);
                        ArrayList arrayList3 = new ArrayList(cursorQuery3.getCount());
                        while (cursorQuery3.moveToNext()) {
                            // location_zone_id is the only column read with an explicit null
                            // check, giving a null Integer for SQL NULL instead of 0.
                            OnStreetActivityRequestEntity onStreetActivityRequestEntity2 = new OnStreetActivityRequestEntity(cursorQuery3.getInt(columnIndexOrThrow6), cursorQuery3.getInt(columnIndexOrThrow7), cursorQuery3.getString(columnIndexOrThrow8), cursorQuery3.getString(columnIndexOrThrow9), cursorQuery3.getString(columnIndexOrThrow10), cursorQuery3.getInt(columnIndexOrThrow11), cursorQuery3.getInt(columnIndexOrThrow12), cursorQuery3.getString(columnIndexOrThrow13), cursorQuery3.getString(columnIndexOrThrow14), cursorQuery3.getString(columnIndexOrThrow15), cursorQuery3.getInt(columnIndexOrThrow16), cursorQuery3.getInt(columnIndexOrThrow17), cursorQuery3.getString(columnIndexOrThrow18), cursorQuery3.getInt(columnIndexOrThrow19), cursorQuery3.getString(columnIndexOrThrow20), cursorQuery3.getString(columnIndexOrThrow21), cursorQuery3.getString(columnIndexOrThrow22), cursorQuery3.getString(columnIndexOrThrow23), cursorQuery3.getString(columnIndexOrThrow24), cursorQuery3.getString(columnIndexOrThrow25), cursorQuery3.getInt(columnIndexOrThrow26), cursorQuery3.getInt(columnIndexOrThrow27), cursorQuery3.getInt(columnIndexOrThrow28), cursorQuery3.getInt(columnIndexOrThrow29), cursorQuery3.getString(columnIndexOrThrow30), cursorQuery3.getString(columnIndexOrThrow31), cursorQuery3.getInt(columnIndexOrThrow32), cursorQuery3.isNull(columnIndexOrThrow33) ? null : Integer.valueOf(cursorQuery3.getInt(columnIndexOrThrow33)), cursorQuery3.getString(columnIndexOrThrow34));
                            // Rows that share a ticket number receive the same list instance.
                            ArrayList arrayList4 = (ArrayList) arrayMap.get(cursorQuery3.getString(columnIndexOrThrow20));
                            OnStreetActivityRequestHolder onStreetActivityRequestHolder = new OnStreetActivityRequestHolder();
                            onStreetActivityRequestHolder.onStreetActivityRequest = onStreetActivityRequestEntity2;
                            onStreetActivityRequestHolder.onStreetActivityPayments = arrayList4;
                            arrayList3.add(onStreetActivityRequestHolder);
                        }
                        // The transaction is marked successful and the span set OK only after all
                        // rows are mapped. An exception skips both, so endTransaction does not
                        // commit.
                        roomDatabase.setTransactionSuccessful();
                        if (span != null) {
                            span.setStatus(SpanStatus.OK);
                        }
                        return arrayList3;
                    } finally {
                        // The inner finally closes the cursor and releases the query before the
                        // outer finally ends the transaction and finishes the span.
                        cursorQuery3.close();
                        roomSQLiteQueryAcquire3.release();
                    }
                } finally {
                    roomDatabase.endTransaction();
                    if (span != null) {
                        span.finish();
                    }
                }
            default:
                ISpan parentSpan4 = Sentry.getSpan();
                if (parentSpan4 != null) {
                    span = parentSpan4.startChild("db.sql.room", "com.selvinor.enforcer.base_data.local.database.dao.ReservationsDao");
                }
                RoomSQLiteQuery roomSQLiteQueryAcquire4 = (RoomSQLiteQuery) this.argument;
                // Any taskType other than 0 to 5 runs this reservations query, including type 6.
                // This branch does not release the query.
                Cursor cursorQuery4 = DBUtil.query(((OnstreetActivityDao) this.owner).getDatabase(), roomSQLiteQueryAcquire4, false, null);
                try {
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "id");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "location_name");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "plate_number");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "vehicle_type");
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "checkin_time");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "checkout_time");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(cursorQuery4, "reservation_status");
                    // Each row becomes one ReservationsEntity; no rows gives an empty list.
                    ArrayList arrayList5 = new ArrayList(cursorQuery4.getCount());
                    while (cursorQuery4.moveToNext()) {
                        arrayList5.add(new ReservationsEntity(cursorQuery4.getInt(columnIndexOrThrow35), cursorQuery4.getString(columnIndexOrThrow36), cursorQuery4.getString(columnIndexOrThrow37), cursorQuery4.getString(columnIndexOrThrow38), cursorQuery4.getString(columnIndexOrThrow39), cursorQuery4.getString(columnIndexOrThrow40), cursorQuery4.getString(columnIndexOrThrow41)));
                    }
                    return arrayList5;
                } finally {
                    // Closes the cursor and finishes the span. For type 6, releasing the query is
                    // left to finalize().
                    cursorQuery4.close();
                    if (span != null) {
                        span.finish();
                    }
                }
        }
    }
}
