/*
 * Concrete Room database that opens the SQLite file through a RoomOpenHelper, tracks changes to
 * the twelve tables, wipes them on request and hands out one lazily built DAO per getter.
 * createOpenHelper wires a RoomSchemaDelegate to this instance, and that delegate reaches
 * RoomDatabase's protected callbacks, connection field and tracker set-up through the public
 * static accessors. Every DAO getter uses the same double-checked pattern on a volatile field and
 * locks on the database itself, so each getter returns one shared DAO. Several getters return a
 * field whose class differs from the declared return type, so that class must be assignable to it.
 */
package com.selvinor.enforcer.base_data.local.database;

import app.integration.adapters.ComponentHolder;

import app.language.OnstreetActivityDao;

import dao.LocationPriceDaoImpl;

import holder.DatabaseHolder;

import app.database.schema.RoomSchemaDelegate;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import tickets.TicketDaoImpl;
import io.sentry.internal.debugmeta.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.local.Collector;
import app.data.local.Consumer;
import app.data.local.MultiRoleAdapter;
import app.data.local.NetSalesDao;
import app.data.local.OnStreetActivityDao;
import app.data.local.OnStreetDao;
import app.data.local.OnStreetTicketDao;
import app.data.local.ParkingSlipDao;
import app.data.local.ParkingSlipDetailDao;
import app.data.local.ReportStore;
import dao.LocationPriceDao;
import app.data.local.TicketDao;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SelvinorEnforcerDatabase_Impl extends SelvinorEnforcerDatabase {
    // Volatile so the unlocked null check in each getter sees a fully built DAO published by
    // another thread.
    // onstreet_activity_payment_request
    public volatile c reportDao;

    // ticket
    public volatile TicketDaoImpl onStreetRequestDao;

    // DatabaseHolder, ComponentHolder and OnstreetActivityDao are built with different int
    // arguments, one per field; each field keeps its own separate instance.
    // onstreet_activity_request
    public volatile OnstreetActivityDao parkingSlipDao;

    // onstreet_activity_payment
    public volatile ComponentHolder netSalesDao;

    // reservations
    public volatile OnstreetActivityDao locationPriceDao;

    // bni_initialization
    public volatile MultiRoleAdapter bniDao;

    // report
    public volatile ReportStore reportSyncDao;

    // parking_slip
    public volatile DatabaseHolder onStreetDao;

    // onstreet_activity
    public volatile DatabaseHolder ticketDao;

    // parking_slip_payment
    public volatile ComponentHolder parkingSlipPaymentDao;

    // net_sales
    public volatile NetSalesDao cacheDao;

    // location_price
    public volatile LocationPriceDaoImpl reservationDao;

    // Static access to the protected state of RoomDatabase
    public static List callbacksForDrop(SelvinorEnforcerDatabase_Impl impl) {
        // The drop, create and open accessors all return the same mCallbacks list, so a callback
        // added to it is seen by all three steps. The name only tells which step the caller is
        // running.
        return impl.mCallbacks;
    }

    public static List callbacksForCreate(SelvinorEnforcerDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void setDatabase(SelvinorEnforcerDatabase_Impl impl, SupportSQLiteDatabase database) {
        // Overwrites RoomDatabase's protected mDatabase field with the given connection; this
        // class keeps no copy of its own.
        impl.mDatabase = database;
    }

    public static List callbacksForOpen(SelvinorEnforcerDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    // Static access to RoomDatabase's protected tracker set-up, which the schema delegate runs on open.
    public static void initInvalidationTracker(SelvinorEnforcerDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The two hash strings are the schema identity hashes that RoomOpenHelper compares with
        // the hash stored in the file when it opens; a mismatch at the same version stops the
        // open.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomSchemaDelegate(this), "733db20e0ab42ee199c72b0f2003a014", "4780f247b1a72a738ba99155e5e5979c");
        // The file name comes from the configuration, and a null name makes the helper open an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The concrete helper is whatever the configuration's factory creates, and the open
        // callback runs inside it.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table has FTS shadow tables and no views are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers are notified only for these twelve names, which must match the entity tables;
        // a table left out here would never trigger invalidation.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "location_price","reservations","ticket","net_sales","onstreet_activity","onstreet_activity_payment","parking_slip","parking_slip_payment","report","onstreet_activity_payment_request","onstreet_activity_request","bni_initialization");
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Foreign key checks wait until commit, so the deletes may run in any table order. By
            // commit every table is empty, so no check fails.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `location_price`");
            _db.execSQL("DELETE FROM `reservations`");
            _db.execSQL("DELETE FROM `ticket`");
            _db.execSQL("DELETE FROM `net_sales`");
            _db.execSQL("DELETE FROM `onstreet_activity`");
            _db.execSQL("DELETE FROM `onstreet_activity_payment`");
            _db.execSQL("DELETE FROM `parking_slip`");
            _db.execSQL("DELETE FROM `parking_slip_payment`");
            _db.execSQL("DELETE FROM `report`");
            _db.execSQL("DELETE FROM `onstreet_activity_payment_request`");
            _db.execSQL("DELETE FROM `onstreet_activity_request`");
            _db.execSQL("DELETE FROM `bni_initialization`");
            // Reached only when all twelve deletes succeeded; if one throws, endTransaction below
            // rolls every delete back.
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a rollback. The checkpoint copies the write-ahead log into the main
            // file so VACUUM can shrink it, and the cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds
            // an outer transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room checks converters passed to its builder against this map; every DAO maps to an
        // empty list, so none are required.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LocationPriceDao.class, Collections.emptyList());
        _typeConvertersMap.put(TicketDao.class, Collections.emptyList());
        _typeConvertersMap.put(NetSalesDao.class, Collections.emptyList());
        _typeConvertersMap.put(Collector.class, Collections.emptyList());
        _typeConvertersMap.put(OnStreetActivityDao.class, Collections.emptyList());
        _typeConvertersMap.put(ParkingSlipDao.class, Collections.emptyList());
        _typeConvertersMap.put(ParkingSlipDetailDao.class, Collections.emptyList());
        _typeConvertersMap.put(OnStreetTicketDao.class, Collections.emptyList());
        _typeConvertersMap.put(Consumer.class, Collections.emptyList());
        _typeConvertersMap.put(OnStreetDao.class, Collections.emptyList());
        _typeConvertersMap.put(ReportStore.class, Collections.emptyList());
        _typeConvertersMap.put(MultiRoleAdapter.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are needed, so the set stays empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // With no auto-migrations, moving from an older version needs migrations added to the
        // builder or a destructive fallback.
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public final NetSalesDao getCacheDao() {
        // Fast path without the lock: the volatile read sees a DAO only after it was fully built.
        // For example, two threads call at once with cacheDao null and both miss here. One enters
        // the block and builds the DAO, and the other then sees it non-null at the second check
        // and returns the same instance.
        if (cacheDao != null) {
            return cacheDao;
        } else {
            // The lock is the database instance, shared by every getter, so at most one DAO is
            // built at a time across all of them.
            synchronized(this) {
                if(cacheDao == null) {
                    cacheDao = new NetSalesDao(this);
                }
                return cacheDao;
            }
        }
    }

    @Override
    public final LocationPriceDao getReservationDao() {
        if (reservationDao != null) {
            return reservationDao;
        } else {
            synchronized(this) {
                if(reservationDao == null) {
                    reservationDao = new LocationPriceDaoImpl(this);
                }
                return reservationDao;
            }
        }
    }

    @Override
    public final OnStreetActivityDao getTicketDao() {
        if (ticketDao != null) {
            return ticketDao;
        } else {
            synchronized(this) {
                if(ticketDao == null) {
                    // A DatabaseHolder is returned here as OnStreetActivityDao, and getOnStreetDao
                    // returns another as ParkingSlipDao, so that class is assignable to both
                    // types.
                    ticketDao = new DatabaseHolder(this, 14);
                }
                return ticketDao;
            }
        }
    }

    @Override
    public final OnStreetTicketDao getNetSalesDao() {
        if (netSalesDao != null) {
            return netSalesDao;
        } else {
            synchronized(this) {
                if(netSalesDao == null) {
                    // ComponentHolder is returned here as OnStreetTicketDao and in
                    // getParkingSlipPaymentDao as ParkingSlipDetailDao, so it is assignable to
                    // both.
                    netSalesDao = new ComponentHolder(this, 21);
                }
                return netSalesDao;
            }
        }
    }

    @Override
    public final ParkingSlipDao getOnStreetDao() {
        if (onStreetDao != null) {
            return onStreetDao;
        } else {
            synchronized(this) {
                if(onStreetDao == null) {
                    onStreetDao = new DatabaseHolder(this, 15);
                }
                return onStreetDao;
            }
        }
    }

    @Override
    public final Consumer getParkingSlipDao() {
        if (parkingSlipDao != null) {
            return parkingSlipDao;
        } else {
            synchronized(this) {
                if(parkingSlipDao == null) {
                    // The class built here is the app.language OnstreetActivityDao, not the
                    // app.data.local OnStreetActivityDao interface, and it is returned as
                    // Consumer; getLocationPriceDao returns another one as Collector.
                    parkingSlipDao = new OnstreetActivityDao(this, 0);
                }
                return parkingSlipDao;
            }
        }
    }

    @Override
    public final ParkingSlipDetailDao getParkingSlipPaymentDao() {
        if (parkingSlipPaymentDao != null) {
            return parkingSlipPaymentDao;
        } else {
            synchronized(this) {
                if(parkingSlipPaymentDao == null) {
                    parkingSlipPaymentDao = new ComponentHolder(this, 22);
                }
                return parkingSlipPaymentDao;
            }
        }
    }

    @Override
    public final OnStreetDao getReportDao() {
        if (reportDao != null) {
            return reportDao;
        } else {
            synchronized(this) {
                if(reportDao == null) {
                    reportDao = new c(this);
                }
                return reportDao;
            }
        }
    }

    @Override
    public final MultiRoleAdapter getBniDao() {
        if (bniDao != null) {
            return bniDao;
        } else {
            synchronized(this) {
                if(bniDao == null) {
                    // The explicit cast passes this instance to the MultiRoleAdapter constructor
                    // as a plain RoomDatabase.
                    bniDao = new MultiRoleAdapter((RoomDatabase) this);
                }
                return bniDao;
            }
        }
    }

    @Override
    public final ReportStore getReportSyncDao() {
        if (reportSyncDao != null) {
            return reportSyncDao;
        } else {
            synchronized(this) {
                if(reportSyncDao == null) {
                    reportSyncDao = new ReportStore(this);
                }
                return reportSyncDao;
            }
        }
    }

    @Override
    public final Collector getLocationPriceDao() {
        if (locationPriceDao != null) {
            return locationPriceDao;
        } else {
            synchronized(this) {
                if(locationPriceDao == null) {
                    locationPriceDao = new OnstreetActivityDao(this, 15);
                }
                return locationPriceDao;
            }
        }
    }

    @Override
    public final TicketDao getOnStreetRequestDao() {
        if (onStreetRequestDao != null) {
            return onStreetRequestDao;
        } else {
            synchronized(this) {
                if(onStreetRequestDao == null) {
                    // TicketDaoImpl is returned as TicketDao, and later calls return this same
                    // instance.
                    onStreetRequestDao = new TicketDaoImpl(this);
                }
                return onStreetRequestDao;
            }
        }
    }
}
