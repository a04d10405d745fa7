/*
 * Builds, drops, opens and checks a Room SQLite schema of twelve app tables at version 16.
 * createAllTables issues the CREATE TABLE and CREATE INDEX statements and writes the
 * room_master_table row. dropAllTables removes the twelve tables and then notifies
 * destructive-migration callbacks. onOpen attaches the connection to the database implementation,
 * switches on SQLite foreign keys and starts invalidation tracking before it runs the open
 * callbacks; onCreate only forwards to the create callbacks. onValidateSchema describes the same
 * tables again as TableInfo objects and compares them with what SQLite reports, so any change to a
 * column, index or foreign key in createAllTables must be made in both places.
 */
package app.database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * RoomOpenHelper calls these overrides at fixed points in the database lifecycle. The class holds
 * no state of its own apart from the database implementation it reports back to.
 */
public final class RoomSchemaDelegate extends RoomOpenHelper.Delegate {
    /**
     * This is the database implementation that supplies the create, drop and open callback lists
     * and receives the opened connection. The lifecycle methods reach it by passing it to static
     * methods on its class, not by calling instance methods.
     */
    public final SelvinorEnforcerDatabase_Impl enforcerDatabase;

    /**
     * Stores the owning database implementation. Only dropAllTables, onCreate and onOpen use it;
     * createAllTables and onValidateSchema work only on the connection they are given.
     */
    public RoomSchemaDelegate(SelvinorEnforcerDatabase_Impl enforcerDatabase) {
        // The value 16 goes to the Delegate base constructor as the schema version that Room's
        // open helper works with for this database.
        super(16);
        this.enforcerDatabase = enforcerDatabase;
    }

    /**
     * Room runs this when the database file is first created, and again after dropAllTables when
     * it falls back to a destructive migration. Every statement uses IF NOT EXISTS, so a table or
     * index that already exists is left as it is, old columns included. A table whose shape is
     * wrong is not corrected here; only onValidateSchema catches it.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The primary key id has no AUTOINCREMENT, so each row takes whatever id the inserting
        // code supplies. Inserting a second row with an existing id breaks the primary key unless
        // that insert replaces on conflict.
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_price` (`id` INTEGER NOT NULL, `vehicle_type` TEXT NOT NULL, `location_id` INTEGER NOT NULL, `overnight_fee` INTEGER NOT NULL, `overnight_fee_including_parking_fee` INTEGER NOT NULL, `overnight_fee_type` TEXT NOT NULL, `overnight_duration` INTEGER NOT NULL, `max_fee` INTEGER NOT NULL, `max_fee_duration` INTEGER NOT NULL, `max_fee_type` TEXT NOT NULL, `reservation_fee` INTEGER NOT NULL, `reservation_fee_including_parking_fee` INTEGER NOT NULL, `location_name` TEXT NOT NULL, `location_description` TEXT NOT NULL, `grace_period` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Unlike ticket, where checkin_time and checkout_time are INTEGER, this table stores both
        // times as TEXT. onValidateSchema expects exactly these types for each table, so aligning
        // them means changing both methods.
        db.execSQL("CREATE TABLE IF NOT EXISTS `reservations` (`id` INTEGER NOT NULL, `location_name` TEXT NOT NULL, `plate_number` TEXT NOT NULL, `vehicle_type` TEXT NOT NULL, `checkin_time` TEXT NOT NULL, `checkout_time` TEXT NOT NULL, `reservation_status` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // local_id is AUTOINCREMENT, so SQLite assigns it on insert and never reuses an id that
        // belonged to a deleted row. remote_id is a separate NOT NULL column that the caller must
        // fill. All 27 columns are NOT NULL with no default, so every insert must supply every
        // column other than local_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ticket` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `status` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `deleted_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `officer_id` INTEGER NOT NULL, `checkin_time` INTEGER NOT NULL, `checkout_time` INTEGER NOT NULL, `grace_period` INTEGER NOT NULL, `location_gate` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `parking_fee` INTEGER NOT NULL, `parking_location` TEXT NOT NULL, `reservation_id` INTEGER NOT NULL, `ticket_number` TEXT NOT NULL, `ticket_status` TEXT NOT NULL, `payment_status` TEXT NOT NULL, `vehicle_plate_number` TEXT NOT NULL, `vehicle_type` TEXT NOT NULL, `total_parking_fee` INTEGER NOT NULL, `price_rule` TEXT NOT NULL, `overnight_fee` INTEGER NOT NULL, `max_daily_price` INTEGER NOT NULL, `payment_method` TEXT NOT NULL, `payment_ref_number` TEXT NOT NULL)");
        // A two-column table keyed by a caller-supplied id. net_sales is a NOT NULL integer, so
        // every row carries a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `net_sales` (`id` INTEGER NOT NULL, `net_sales` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Every column except location_zone_id is NOT NULL, so an insert that leaves any other
        // column null fails. SQLite assigns id, while activity_id is a separate required value
        // supplied by the caller.
        db.execSQL("CREATE TABLE IF NOT EXISTS `onstreet_activity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity_id` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `deleted_at` TEXT NOT NULL, `creator_core_user_id` INTEGER NOT NULL, `update_core_user_id` INTEGER NOT NULL, `checkin_time` TEXT NOT NULL, `checkout_time` TEXT NOT NULL, `duration` TEXT NOT NULL, `duration_in_minutes` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `location_name` TEXT NOT NULL, `parking_fee` INTEGER NOT NULL, `onstreet_ticket_number` TEXT NOT NULL, `onstreet_ticket_status` TEXT NOT NULL, `onstreet_ticket_type` TEXT NOT NULL, `vehicle_type` TEXT NOT NULL, `vehicle_plate_number` TEXT NOT NULL, `vehicle_plate_number_image` TEXT NOT NULL, `applied_discount_amount` INTEGER NOT NULL, `sub_total_charge` INTEGER NOT NULL, `mdr_fee` INTEGER NOT NULL, `convenience_fee` INTEGER NOT NULL, `slot_number` TEXT NOT NULL, `synchronized_at` TEXT NOT NULL, `total_parking_fee` INTEGER NOT NULL, `location_zone_id` INTEGER, `payments_json` TEXT NOT NULL)");
        // This UNIQUE index does two jobs. It stops two activities from sharing a ticket number,
        // and it gives the foreign key on onstreet_activity_payment a unique parent column, which
        // SQLite requires before it accepts writes to the child table.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_onstreet_ticket_number` ON `onstreet_activity` (`onstreet_ticket_number`)");
        // Payment rows point at their activity through onstreet_ticket_number. With foreign keys
        // switched on in onOpen, deleting an activity deletes its payments, and changing its
        // ticket number rewrites theirs. The child column is nullable and SQLite skips the check
        // for a null child key, so a payment with no ticket number is accepted and belongs to no
        // activity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `onstreet_activity_payment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `applied_discount_amount` INTEGER NOT NULL, `convenience_fee` INTEGER NOT NULL, `coupon_category` TEXT, `coupon_code` TEXT, `coupon_id` INTEGER, `coupon_source` TEXT, `created_at` TEXT, `deleted_at` TEXT, `updated_at` TEXT, `discount_amount` INTEGER NOT NULL, `discount_type` TEXT, `identifier` TEXT, `checkin_time` TEXT, `checkout_time` TEXT, `log` TEXT, `mdr_fee` INTEGER NOT NULL, `mid` TEXT, `tid` TEXT, `transaction_type` TEXT, `status_message` TEXT, `onstreet_ticket_number` TEXT, `payment_status` TEXT, `payment_method` TEXT, `payment_method_type` TEXT, `reference_number` TEXT, `internal_device_id` TEXT, `card_number` TEXT, `sub_amount` INTEGER NOT NULL, `total_amount` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `location_zone_id` INTEGER, `creator_core_user_id` INTEGER, `settlement_type` TEXT, `payment_token` TEXT, `payment_customer_type` TEXT, FOREIGN KEY(`onstreet_ticket_number`) REFERENCES `onstreet_activity`(`onstreet_ticket_number`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Allows at most one payment per pair of onstreet_ticket_number and checkout_time. For
        // example, a second insert for ticket T with checkout_time X fails on this index. SQLite
        // treats NULLs as distinct here, so rows with a null checkout_time or a null ticket number
        // never collide.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_payment_onstreet_ticket_number_checkout_time` ON `onstreet_activity_payment` (`onstreet_ticket_number`, `checkout_time`)");
        // In this table location_zone_id is NOT NULL, unlike in the on-street tables.
        // parking_slip_number, the column that payments hang off, is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parking_slip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `agent_uuid` TEXT NOT NULL, `applied_discount_amount` INTEGER NOT NULL, `card_number` TEXT, `checkin_time` TEXT, `checkout_time` TEXT, `core_user_id` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `deleted_at` TEXT, `digital_ticket` INTEGER NOT NULL, `duration` TEXT, `duration_in_minutes` INTEGER NOT NULL, `entry_location_gate_id` INTEGER NOT NULL, `entry_photo` TEXT, `entry_photos` TEXT, `exit_location_gate_id` INTEGER NOT NULL, `exit_photo` TEXT, `exit_photos` TEXT, `grace_period_entry` INTEGER NOT NULL, `grace_period_pay` INTEGER NOT NULL, `link_parking_slip_id` TEXT, `location_id` INTEGER NOT NULL, `location_price` TEXT, `location_zone_id` INTEGER NOT NULL, `membership_id` TEXT, `membership_product_type` TEXT, `parking_fee` INTEGER NOT NULL, `parking_slip_number` TEXT, `parking_slip_status` TEXT, `parking_slip_type` TEXT NOT NULL, `qiqo_identifier` TEXT, `reference_ticket_id` TEXT, `remaining_grace_period_entry` TEXT, `shift_id` TEXT, `updated_at` TEXT, `vehicle_plate_number` TEXT, `vehicle_type` TEXT, `verified_by` TEXT, `verified_date` TEXT, `zone_history` TEXT)");
        // The index is unique so that parking_slip_payment can use parking_slip_number as a
        // foreign-key parent. Because the column is nullable, any number of slips may have a null
        // number without breaking uniqueness.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parking_slip_parking_slip_number` ON `parking_slip` (`parking_slip_number`)");
        // Rows cascade from parking_slip through parking_slip_number, the same way on-street
        // payments follow their activity. coupon_id is TEXT here but INTEGER in the on-street
        // payment tables, and one column is spelled locationId in camel case. onValidateSchema
        // expects both exactly as written.
        db.execSQL("CREATE TABLE IF NOT EXISTS `parking_slip_payment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `applied_discount_amount` INTEGER NOT NULL, `convenience_fee` INTEGER NOT NULL, `coupon_category` TEXT, `coupon_code` TEXT, `coupon_id` TEXT, `coupon_source` TEXT, `created_at` TEXT NOT NULL, `deleted_at` TEXT, `discount_amount` INTEGER NOT NULL, `discount_type` TEXT, `identifier` TEXT, `locationId` INTEGER NOT NULL, `log` TEXT, `lost_ticket_fee` INTEGER NOT NULL, `mdr_fee` INTEGER NOT NULL, `mid` TEXT, `overnight_fee` INTEGER NOT NULL, `selvinor_reference_number` TEXT, `parking_slip_number` TEXT, `parking_slip_payment_status` TEXT NOT NULL, `payment_method` TEXT, `payment_method_type` TEXT, `reference_number` TEXT, `sub_amount` INTEGER NOT NULL, `tid` TEXT, `total_amount` INTEGER NOT NULL, `updated_at` TEXT, `use_points` INTEGER, FOREIGN KEY(`parking_slip_number`) REFERENCES `parking_slip`(`parking_slip_number`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Allows one payment per slip number and payment_method_type. For example, slip S can hold
        // one row for each distinct method type, while a null in either column lets duplicate rows
        // through.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_parking_slip_payment_parking_slip_number_payment_method_type` ON `parking_slip_payment` (`parking_slip_number`, `payment_method_type`)");
        // Apart from the two ids, every column is nullable, so a report can be stored with only
        // report_id set. images_json is plain TEXT as far as SQLite is concerned.
        db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `report_id` INTEGER NOT NULL, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `location_id` INTEGER, `location_name` TEXT, `created_by` TEXT, `plate_number` TEXT, `date_reported` TEXT, `slot_number` TEXT, `category` TEXT, `details` TEXT, `images_json` TEXT)");
        // This foreign key names onstreet_activity_request, which is only created two statements
        // later. SQLite allows that because it resolves the parent table when child rows are
        // written, not at CREATE TABLE. The column list matches onstreet_activity_payment minus
        // payment_token and payment_customer_type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `onstreet_activity_payment_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `amount` INTEGER NOT NULL, `applied_discount_amount` INTEGER NOT NULL, `convenience_fee` INTEGER NOT NULL, `coupon_category` TEXT, `coupon_code` TEXT, `coupon_id` INTEGER, `coupon_source` TEXT, `created_at` TEXT, `deleted_at` TEXT, `updated_at` TEXT, `discount_amount` INTEGER NOT NULL, `discount_type` TEXT, `identifier` TEXT, `checkin_time` TEXT, `checkout_time` TEXT, `log` TEXT, `mdr_fee` INTEGER NOT NULL, `mid` TEXT, `tid` TEXT, `transaction_type` TEXT, `status_message` TEXT, `onstreet_ticket_number` TEXT, `payment_status` TEXT, `payment_method` TEXT, `payment_method_type` TEXT, `reference_number` TEXT, `internal_device_id` TEXT, `card_number` TEXT, `sub_amount` INTEGER NOT NULL, `total_amount` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `location_zone_id` INTEGER, `creator_core_user_id` INTEGER, `settlement_type` TEXT, FOREIGN KEY(`onstreet_ticket_number`) REFERENCES `onstreet_activity_request`(`onstreet_ticket_number`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Applies the same uniqueness per ticket and checkout time as on
        // onstreet_activity_payment, here to the request table.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_payment_request_onstreet_ticket_number_checkout_time` ON `onstreet_activity_payment_request` (`onstreet_ticket_number`, `checkout_time`)");
        // A column-for-column copy of onstreet_activity, with the same nullable location_zone_id
        // and NOT NULL on every other column. The two are separate tables, so a write to one never
        // appears in the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `onstreet_activity_request` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `activity_id` INTEGER NOT NULL, `created_at` TEXT NOT NULL, `updated_at` TEXT NOT NULL, `deleted_at` TEXT NOT NULL, `creator_core_user_id` INTEGER NOT NULL, `update_core_user_id` INTEGER NOT NULL, `checkin_time` TEXT NOT NULL, `checkout_time` TEXT NOT NULL, `duration` TEXT NOT NULL, `duration_in_minutes` INTEGER NOT NULL, `location_id` INTEGER NOT NULL, `location_name` TEXT NOT NULL, `parking_fee` INTEGER NOT NULL, `onstreet_ticket_number` TEXT NOT NULL, `onstreet_ticket_status` TEXT NOT NULL, `onstreet_ticket_type` TEXT NOT NULL, `vehicle_type` TEXT NOT NULL, `vehicle_plate_number` TEXT NOT NULL, `vehicle_plate_number_image` TEXT NOT NULL, `applied_discount_amount` INTEGER NOT NULL, `sub_total_charge` INTEGER NOT NULL, `mdr_fee` INTEGER NOT NULL, `convenience_fee` INTEGER NOT NULL, `slot_number` TEXT NOT NULL, `synchronized_at` TEXT NOT NULL, `total_parking_fee` INTEGER NOT NULL, `location_zone_id` INTEGER, `payments_json` TEXT NOT NULL)");
        // Provides the unique parent key for the foreign key declared on
        // onstreet_activity_payment_request.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onstreet_activity_request_onstreet_ticket_number` ON `onstreet_activity_request` (`onstreet_ticket_number`)");
        // A small three-column table with an id assigned by SQLite; married_code and created_at
        // are both required text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bni_initialization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `married_code` TEXT NOT NULL, `created_at` TEXT NOT NULL)");
        // This is Room's own bookkeeping table. dropAllTables does not drop it, so it survives a
        // destructive migration and its row is rewritten here.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id and overwrites the stored
        // identity hash on every run. Room's open helper reads this value on later opens to check
        // that the file matches the schema it expects.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '733db20e0ab42ee199c72b0f2003a014')");
    }

    /**
     * Room calls this when it falls back to a destructive migration. It removes the twelve app
     * tables, and Room then calls createAllTables to rebuild them empty, so all stored rows are
     * lost.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Each DROP uses IF EXISTS, so a table that was never created does not stop the rest of
        // the sequence.
        db.execSQL("DROP TABLE IF EXISTS `location_price`");
        db.execSQL("DROP TABLE IF EXISTS `reservations`");
        db.execSQL("DROP TABLE IF EXISTS `ticket`");
        db.execSQL("DROP TABLE IF EXISTS `net_sales`");
        db.execSQL("DROP TABLE IF EXISTS `onstreet_activity`");
        db.execSQL("DROP TABLE IF EXISTS `onstreet_activity_payment`");
        db.execSQL("DROP TABLE IF EXISTS `parking_slip`");
        db.execSQL("DROP TABLE IF EXISTS `parking_slip_payment`");
        db.execSQL("DROP TABLE IF EXISTS `report`");
        db.execSQL("DROP TABLE IF EXISTS `onstreet_activity_payment_request`");
        db.execSQL("DROP TABLE IF EXISTS `onstreet_activity_request`");
        db.execSQL("DROP TABLE IF EXISTS `bni_initialization`");

        // Callbacks are notified only after every table has been dropped, so
        // onDestructiveMigration sees the emptied database.
        List mCallbacks = SelvinorEnforcerDatabase_Impl.callbacksForDrop(enforcerDatabase);
        // A null list means no callbacks were registered, and the loop is skipped. Each element is
        // cast to RoomDatabase.Callback, so any other kind of object in the list would throw
        // ClassCastException.
        if (mCallbacks != null) {
            for (Object obj : mCallbacks) {
                ((RoomDatabase.Callback)obj).onDestructiveMigration(db);
            }
        }
    }

    /**
     * Room's open helper runs this after createAllTables on a brand-new database, so create
     * callbacks can already read and write every table. It does not run when an existing database
     * is opened.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Applies the same rule as dropAllTables: a null list means there are no create callbacks.
        List mCallbacks = SelvinorEnforcerDatabase_Impl.callbacksForCreate(enforcerDatabase);
        if (mCallbacks != null) {
            for (Object obj : mCallbacks) {
                ((RoomDatabase.Callback)obj).onCreate(db);
            }
        }
    }

    /**
     * Runs on every open, after any creation or migration. The steps run in a fixed order so that
     * the callbacks at the end get a connection that is attached, enforcing foreign keys and
     * tracked.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        SelvinorEnforcerDatabase_Impl impl = enforcerDatabase;
        SelvinorEnforcerDatabase_Impl.setDatabase(impl, db);
        db.execSQL("PRAGMA foreign_keys = ON");
        // Initializes Room's invalidation tracker, which records table changes for observers, on
        // this connection before any open callback can write to it.
        SelvinorEnforcerDatabase_Impl.initInvalidationTracker(impl, db);

        // Open callbacks run last, one at a time in list order; a null list skips them.
        List mCallbacks = SelvinorEnforcerDatabase_Impl.callbacksForOpen(impl);
        if (mCallbacks != null) {
            for (Object obj : mCallbacks) {
                ((RoomDatabase.Callback)obj).onOpen(db);
            }
        }
    }

    /**
     * Left empty, so nothing extra runs after Room's migration steps.
     */
    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {}

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before Room applies migrations. It removes the triggers Room keeps for syncing FTS
        // tables so they do not fire while migration steps change tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    // Compares each table's expected columns, foreign keys and indices with what the database holds.
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each TableInfo.Column takes the name, the declared type, whether the column is NOT NULL
        // and its position in the primary key (1 for the single key column, 0 for the rest), then
        // a default value, null here, and one more flag. The map is keyed by column name, so the
        // order of the put calls does not matter; only the set of columns and their attributes
        // must match.
        HashMap map = new HashMap(15);
        map.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", true, 0, null, 1));
        map.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        map.put("overnight_fee", new TableInfo.Column("overnight_fee", "INTEGER", true, 0, null, 1));
        map.put("overnight_fee_including_parking_fee", new TableInfo.Column("overnight_fee_including_parking_fee", "INTEGER", true, 0, null, 1));
        map.put("overnight_fee_type", new TableInfo.Column("overnight_fee_type", "TEXT", true, 0, null, 1));
        map.put("overnight_duration", new TableInfo.Column("overnight_duration", "INTEGER", true, 0, null, 1));
        map.put("max_fee", new TableInfo.Column("max_fee", "INTEGER", true, 0, null, 1));
        map.put("max_fee_duration", new TableInfo.Column("max_fee_duration", "INTEGER", true, 0, null, 1));
        map.put("max_fee_type", new TableInfo.Column("max_fee_type", "TEXT", true, 0, null, 1));
        map.put("reservation_fee", new TableInfo.Column("reservation_fee", "INTEGER", true, 0, null, 1));
        map.put("reservation_fee_including_parking_fee", new TableInfo.Column("reservation_fee_including_parking_fee", "INTEGER", true, 0, null, 1));
        map.put("location_name", new TableInfo.Column("location_name", "TEXT", true, 0, null, 1));
        map.put("location_description", new TableInfo.Column("location_description", "TEXT", true, 0, null, 1));
        map.put("grace_period", new TableInfo.Column("grace_period", "INTEGER", true, 0, null, 1));
        // location_price declares no foreign keys and no indices, so both sets are empty.
        // TableInfo.read then builds the same structure from SQLite's own description of the live
        // table.
        TableInfo tableInfo = new TableInfo("location_price", map, new HashSet(0), new HashSet(0));
        TableInfo read = TableInfo.read(db, "location_price");
        // The first table that fails returns immediately, so later tables are not checked. For
        // example, if reservations lacked reservation_status, the result would name reservations
        // and ticket would never be read.
        if (!tableInfo.equals(read)) {
            // The message gives the entity class name, then the expected and the found table
            // descriptions, so the mismatching column can be found by comparing the two dumps.
            return new RoomOpenHelper.ValidationResult(false, "location_price(com.selvinor.enforcer.base_data.local.database.entity.LocationPriceEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }

        // Seven required columns. A nullable or missing column here makes the read TableInfo
        // differ and fails validation at this table.
        HashMap map2 = new HashMap(7);
        map2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map2.put("location_name", new TableInfo.Column("location_name", "TEXT", true, 0, null, 1));
        map2.put("plate_number", new TableInfo.Column("plate_number", "TEXT", true, 0, null, 1));
        map2.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", true, 0, null, 1));
        map2.put("checkin_time", new TableInfo.Column("checkin_time", "TEXT", true, 0, null, 1));
        map2.put("checkout_time", new TableInfo.Column("checkout_time", "TEXT", true, 0, null, 1));
        map2.put("reservation_status", new TableInfo.Column("reservation_status", "TEXT", true, 0, null, 1));
        TableInfo tableInfo2 = new TableInfo("reservations", map2, new HashSet(0), new HashSet(0));
        TableInfo read2 = TableInfo.read(db, "reservations");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "reservations(com.selvinor.enforcer.base_data.local.database.entity.ReservationsEntity).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }

        // In ticket, timestamps such as created_at and checkin_time are expected as INTEGER,
        // matching its CREATE statement, while other tables expect TEXT for similar names. Each
        // map must follow its own table's SQL.
        HashMap map3 = new HashMap(27);
        map3.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, 1));
        map3.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0, null, 1));
        map3.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        map3.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        map3.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", true, 0, null, 1));
        map3.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, 1));
        map3.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, 1));
        map3.put("officer_id", new TableInfo.Column("officer_id", "INTEGER", true, 0, null, 1));
        map3.put("checkin_time", new TableInfo.Column("checkin_time", "INTEGER", true, 0, null, 1));
        map3.put("checkout_time", new TableInfo.Column("checkout_time", "INTEGER", true, 0, null, 1));
        map3.put("grace_period", new TableInfo.Column("grace_period", "INTEGER", true, 0, null, 1));
        map3.put("location_gate", new TableInfo.Column("location_gate", "INTEGER", true, 0, null, 1));
        map3.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        map3.put("parking_fee", new TableInfo.Column("parking_fee", "INTEGER", true, 0, null, 1));
        map3.put("parking_location", new TableInfo.Column("parking_location", "TEXT", true, 0, null, 1));
        map3.put("reservation_id", new TableInfo.Column("reservation_id", "INTEGER", true, 0, null, 1));
        map3.put("ticket_number", new TableInfo.Column("ticket_number", "TEXT", true, 0, null, 1));
        map3.put("ticket_status", new TableInfo.Column("ticket_status", "TEXT", true, 0, null, 1));
        map3.put("payment_status", new TableInfo.Column("payment_status", "TEXT", true, 0, null, 1));
        map3.put("vehicle_plate_number", new TableInfo.Column("vehicle_plate_number", "TEXT", true, 0, null, 1));
        map3.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", true, 0, null, 1));
        map3.put("total_parking_fee", new TableInfo.Column("total_parking_fee", "INTEGER", true, 0, null, 1));
        map3.put("price_rule", new TableInfo.Column("price_rule", "TEXT", true, 0, null, 1));
        map3.put("overnight_fee", new TableInfo.Column("overnight_fee", "INTEGER", true, 0, null, 1));
        map3.put("max_daily_price", new TableInfo.Column("max_daily_price", "INTEGER", true, 0, null, 1));
        map3.put("payment_method", new TableInfo.Column("payment_method", "TEXT", true, 0, null, 1));
        map3.put("payment_ref_number", new TableInfo.Column("payment_ref_number", "TEXT", true, 0, null, 1));
        // ticket has only its AUTOINCREMENT primary key and no indices or foreign keys, so both
        // sets stay empty.
        TableInfo tableInfo3 = new TableInfo("ticket", map3, new HashSet(0), new HashSet(0));
        TableInfo read3 = TableInfo.read(db, "ticket");
        if (!tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(false, "ticket(com.selvinor.enforcer.base_data.local.database.entity.TicketEntity).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
        }

        // The smallest check: id as the primary key and net_sales as a required integer.
        HashMap map4 = new HashMap(2);
        map4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map4.put("net_sales", new TableInfo.Column("net_sales", "INTEGER", true, 0, null, 1));
        TableInfo tableInfo4 = new TableInfo("net_sales", map4, new HashSet(0), new HashSet(0));
        TableInfo read4 = TableInfo.read(db, "net_sales");
        if (!tableInfo4.equals(read4)) {
            return new RoomOpenHelper.ValidationResult(false, "net_sales(com.selvinor.enforcer.base_data.local.database.entity.NetSalesEntity).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
        }

        // 29 columns, all required except location_zone_id.
        HashMap map5 = new HashMap(29);
        map5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map5.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 0, null, 1));
        map5.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        map5.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        map5.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", true, 0, null, 1));
        map5.put("creator_core_user_id", new TableInfo.Column("creator_core_user_id", "INTEGER", true, 0, null, 1));
        map5.put("update_core_user_id", new TableInfo.Column("update_core_user_id", "INTEGER", true, 0, null, 1));
        map5.put("checkin_time", new TableInfo.Column("checkin_time", "TEXT", true, 0, null, 1));
        map5.put("checkout_time", new TableInfo.Column("checkout_time", "TEXT", true, 0, null, 1));
        map5.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
        map5.put("duration_in_minutes", new TableInfo.Column("duration_in_minutes", "INTEGER", true, 0, null, 1));
        map5.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        map5.put("location_name", new TableInfo.Column("location_name", "TEXT", true, 0, null, 1));
        map5.put("parking_fee", new TableInfo.Column("parking_fee", "INTEGER", true, 0, null, 1));
        map5.put("onstreet_ticket_number", new TableInfo.Column("onstreet_ticket_number", "TEXT", true, 0, null, 1));
        map5.put("onstreet_ticket_status", new TableInfo.Column("onstreet_ticket_status", "TEXT", true, 0, null, 1));
        map5.put("onstreet_ticket_type", new TableInfo.Column("onstreet_ticket_type", "TEXT", true, 0, null, 1));
        map5.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", true, 0, null, 1));
        map5.put("vehicle_plate_number", new TableInfo.Column("vehicle_plate_number", "TEXT", true, 0, null, 1));
        map5.put("vehicle_plate_number_image", new TableInfo.Column("vehicle_plate_number_image", "TEXT", true, 0, null, 1));
        map5.put("applied_discount_amount", new TableInfo.Column("applied_discount_amount", "INTEGER", true, 0, null, 1));
        map5.put("sub_total_charge", new TableInfo.Column("sub_total_charge", "INTEGER", true, 0, null, 1));
        map5.put("mdr_fee", new TableInfo.Column("mdr_fee", "INTEGER", true, 0, null, 1));
        map5.put("convenience_fee", new TableInfo.Column("convenience_fee", "INTEGER", true, 0, null, 1));
        map5.put("slot_number", new TableInfo.Column("slot_number", "TEXT", true, 0, null, 1));
        map5.put("synchronized_at", new TableInfo.Column("synchronized_at", "TEXT", true, 0, null, 1));
        map5.put("total_parking_fee", new TableInfo.Column("total_parking_fee", "INTEGER", true, 0, null, 1));
        // notNull false matches the column declared without NOT NULL. If the live table had NOT
        // NULL here, the comparison below would fail for onstreet_activity.
        map5.put("location_zone_id", new TableInfo.Column("location_zone_id", "INTEGER", false, 0, null, 1));
        map5.put("payments_json", new TableInfo.Column("payments_json", "TEXT", true, 0, null, 1));
        // No foreign keys start from this table. It is only the parent side of the key on
        // onstreet_activity_payment, which is checked with that table.
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(1);
        // Each index entry records the name, uniqueness, columns and sort orders. ASC matches the
        // CREATE UNIQUE INDEX statement, which gives no direction and so uses the default
        // ascending order.
        hashSet2.add(new TableInfo.Index("index_onstreet_activity_onstreet_ticket_number", true, Arrays.asList("onstreet_ticket_number"), Arrays.asList("ASC")));
        TableInfo tableInfo5 = new TableInfo("onstreet_activity", map5, hashSet, hashSet2);
        TableInfo read5 = TableInfo.read(db, "onstreet_activity");
        if (!tableInfo5.equals(read5)) {
            return new RoomOpenHelper.ValidationResult(false, "onstreet_activity(com.selvinor.enforcer.base_data.local.database.entity.OnStreetActivityEntity).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
        }

        // 38 columns: the same set as onstreet_activity_payment_request plus payment_token and
        // payment_customer_type.
        HashMap map6 = new HashMap(38);
        map6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map6.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        map6.put("applied_discount_amount", new TableInfo.Column("applied_discount_amount", "INTEGER", true, 0, null, 1));
        map6.put("convenience_fee", new TableInfo.Column("convenience_fee", "INTEGER", true, 0, null, 1));
        map6.put("coupon_category", new TableInfo.Column("coupon_category", "TEXT", false, 0, null, 1));
        map6.put("coupon_code", new TableInfo.Column("coupon_code", "TEXT", false, 0, null, 1));
        map6.put("coupon_id", new TableInfo.Column("coupon_id", "INTEGER", false, 0, null, 1));
        map6.put("coupon_source", new TableInfo.Column("coupon_source", "TEXT", false, 0, null, 1));
        map6.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        map6.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        map6.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        map6.put("discount_amount", new TableInfo.Column("discount_amount", "INTEGER", true, 0, null, 1));
        map6.put("discount_type", new TableInfo.Column("discount_type", "TEXT", false, 0, null, 1));
        map6.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        map6.put("checkin_time", new TableInfo.Column("checkin_time", "TEXT", false, 0, null, 1));
        map6.put("checkout_time", new TableInfo.Column("checkout_time", "TEXT", false, 0, null, 1));
        map6.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        map6.put("mdr_fee", new TableInfo.Column("mdr_fee", "INTEGER", true, 0, null, 1));
        map6.put("mid", new TableInfo.Column("mid", "TEXT", false, 0, null, 1));
        map6.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, 1));
        map6.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", false, 0, null, 1));
        map6.put("status_message", new TableInfo.Column("status_message", "TEXT", false, 0, null, 1));
        map6.put("onstreet_ticket_number", new TableInfo.Column("onstreet_ticket_number", "TEXT", false, 0, null, 1));
        map6.put("payment_status", new TableInfo.Column("payment_status", "TEXT", false, 0, null, 1));
        map6.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, 1));
        map6.put("payment_method_type", new TableInfo.Column("payment_method_type", "TEXT", false, 0, null, 1));
        map6.put("reference_number", new TableInfo.Column("reference_number", "TEXT", false, 0, null, 1));
        map6.put("internal_device_id", new TableInfo.Column("internal_device_id", "TEXT", false, 0, null, 1));
        map6.put("card_number", new TableInfo.Column("card_number", "TEXT", false, 0, null, 1));
        map6.put("sub_amount", new TableInfo.Column("sub_amount", "INTEGER", true, 0, null, 1));
        map6.put("total_amount", new TableInfo.Column("total_amount", "INTEGER", true, 0, null, 1));
        map6.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        map6.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        map6.put("location_zone_id", new TableInfo.Column("location_zone_id", "INTEGER", false, 0, null, 1));
        map6.put("creator_core_user_id", new TableInfo.Column("creator_core_user_id", "INTEGER", false, 0, null, 1));
        map6.put("settlement_type", new TableInfo.Column("settlement_type", "TEXT", false, 0, null, 1));
        map6.put("payment_token", new TableInfo.Column("payment_token", "TEXT", false, 0, null, 1));
        map6.put("payment_customer_type", new TableInfo.Column("payment_customer_type", "TEXT", false, 0, null, 1));
        HashSet hashSet3 = new HashSet(1);
        // The arguments are the parent table, the ON DELETE action, the ON UPDATE action, then the
        // child columns and the parent columns they refer to. Both actions are CASCADE to match
        // the SQL.
        hashSet3.add(new TableInfo.ForeignKey("onstreet_activity", "CASCADE", "CASCADE", Arrays.asList("onstreet_ticket_number"), Arrays.asList("onstreet_ticket_number")));
        HashSet hashSet4 = new HashSet(1);
        // A two-column unique index. The column list and the ASC list are matched by position, so
        // onstreet_ticket_number comes before checkout_time, as in the CREATE statement.
        hashSet4.add(new TableInfo.Index("index_onstreet_activity_payment_onstreet_ticket_number_checkout_time", true, Arrays.asList("onstreet_ticket_number", "checkout_time"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo6 = new TableInfo("onstreet_activity_payment", map6, hashSet3, hashSet4);
        TableInfo read6 = TableInfo.read(db, "onstreet_activity_payment");
        if (!tableInfo6.equals(read6)) {
            return new RoomOpenHelper.ValidationResult(false, "onstreet_activity_payment(com.selvinor.enforcer.base_data.local.database.entity.OnStreetActivityPaymentEntity).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
        }

        // 40 columns, mixing required numbers such as parking_fee with mostly nullable text.
        HashMap map7 = new HashMap(40);
        map7.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map7.put("agent_uuid", new TableInfo.Column("agent_uuid", "TEXT", true, 0, null, 1));
        map7.put("applied_discount_amount", new TableInfo.Column("applied_discount_amount", "INTEGER", true, 0, null, 1));
        map7.put("card_number", new TableInfo.Column("card_number", "TEXT", false, 0, null, 1));
        map7.put("checkin_time", new TableInfo.Column("checkin_time", "TEXT", false, 0, null, 1));
        map7.put("checkout_time", new TableInfo.Column("checkout_time", "TEXT", false, 0, null, 1));
        map7.put("core_user_id", new TableInfo.Column("core_user_id", "INTEGER", true, 0, null, 1));
        map7.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        map7.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        map7.put("digital_ticket", new TableInfo.Column("digital_ticket", "INTEGER", true, 0, null, 1));
        map7.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        map7.put("duration_in_minutes", new TableInfo.Column("duration_in_minutes", "INTEGER", true, 0, null, 1));
        map7.put("entry_location_gate_id", new TableInfo.Column("entry_location_gate_id", "INTEGER", true, 0, null, 1));
        map7.put("entry_photo", new TableInfo.Column("entry_photo", "TEXT", false, 0, null, 1));
        map7.put("entry_photos", new TableInfo.Column("entry_photos", "TEXT", false, 0, null, 1));
        map7.put("exit_location_gate_id", new TableInfo.Column("exit_location_gate_id", "INTEGER", true, 0, null, 1));
        map7.put("exit_photo", new TableInfo.Column("exit_photo", "TEXT", false, 0, null, 1));
        map7.put("exit_photos", new TableInfo.Column("exit_photos", "TEXT", false, 0, null, 1));
        map7.put("grace_period_entry", new TableInfo.Column("grace_period_entry", "INTEGER", true, 0, null, 1));
        map7.put("grace_period_pay", new TableInfo.Column("grace_period_pay", "INTEGER", true, 0, null, 1));
        map7.put("link_parking_slip_id", new TableInfo.Column("link_parking_slip_id", "TEXT", false, 0, null, 1));
        map7.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        map7.put("location_price", new TableInfo.Column("location_price", "TEXT", false, 0, null, 1));
        // location_zone_id is required in this table, unlike in the on-street tables, where the
        // same name is nullable.
        map7.put("location_zone_id", new TableInfo.Column("location_zone_id", "INTEGER", true, 0, null, 1));
        map7.put("membership_id", new TableInfo.Column("membership_id", "TEXT", false, 0, null, 1));
        map7.put("membership_product_type", new TableInfo.Column("membership_product_type", "TEXT", false, 0, null, 1));
        map7.put("parking_fee", new TableInfo.Column("parking_fee", "INTEGER", true, 0, null, 1));
        map7.put("parking_slip_number", new TableInfo.Column("parking_slip_number", "TEXT", false, 0, null, 1));
        map7.put("parking_slip_status", new TableInfo.Column("parking_slip_status", "TEXT", false, 0, null, 1));
        map7.put("parking_slip_type", new TableInfo.Column("parking_slip_type", "TEXT", true, 0, null, 1));
        map7.put("qiqo_identifier", new TableInfo.Column("qiqo_identifier", "TEXT", false, 0, null, 1));
        map7.put("reference_ticket_id", new TableInfo.Column("reference_ticket_id", "TEXT", false, 0, null, 1));
        map7.put("remaining_grace_period_entry", new TableInfo.Column("remaining_grace_period_entry", "TEXT", false, 0, null, 1));
        map7.put("shift_id", new TableInfo.Column("shift_id", "TEXT", false, 0, null, 1));
        map7.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        map7.put("vehicle_plate_number", new TableInfo.Column("vehicle_plate_number", "TEXT", false, 0, null, 1));
        map7.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", false, 0, null, 1));
        map7.put("verified_by", new TableInfo.Column("verified_by", "TEXT", false, 0, null, 1));
        map7.put("verified_date", new TableInfo.Column("verified_date", "TEXT", false, 0, null, 1));
        map7.put("zone_history", new TableInfo.Column("zone_history", "TEXT", false, 0, null, 1));
        // There are no foreign keys, but the unique index below must be present for the foreign
        // key on parking_slip_payment to work.
        HashSet hashSet5 = new HashSet(0);
        HashSet hashSet6 = new HashSet(1);
        hashSet6.add(new TableInfo.Index("index_parking_slip_parking_slip_number", true, Arrays.asList("parking_slip_number"), Arrays.asList("ASC")));
        TableInfo tableInfo7 = new TableInfo("parking_slip", map7, hashSet5, hashSet6);
        TableInfo read7 = TableInfo.read(db, "parking_slip");
        if (!tableInfo7.equals(read7)) {
            return new RoomOpenHelper.ValidationResult(false, "parking_slip(com.selvinor.enforcer.base_data.local.database.entity.ParkingSlipEntity).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
        }

        // 30 columns. coupon_id is expected as TEXT, and the location column under its camel-case
        // name locationId.
        HashMap map8 = new HashMap(30);
        map8.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map8.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        map8.put("applied_discount_amount", new TableInfo.Column("applied_discount_amount", "INTEGER", true, 0, null, 1));
        map8.put("convenience_fee", new TableInfo.Column("convenience_fee", "INTEGER", true, 0, null, 1));
        map8.put("coupon_category", new TableInfo.Column("coupon_category", "TEXT", false, 0, null, 1));
        map8.put("coupon_code", new TableInfo.Column("coupon_code", "TEXT", false, 0, null, 1));
        map8.put("coupon_id", new TableInfo.Column("coupon_id", "TEXT", false, 0, null, 1));
        map8.put("coupon_source", new TableInfo.Column("coupon_source", "TEXT", false, 0, null, 1));
        map8.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        map8.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        map8.put("discount_amount", new TableInfo.Column("discount_amount", "INTEGER", true, 0, null, 1));
        map8.put("discount_type", new TableInfo.Column("discount_type", "TEXT", false, 0, null, 1));
        map8.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        map8.put("locationId", new TableInfo.Column("locationId", "INTEGER", true, 0, null, 1));
        map8.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        map8.put("lost_ticket_fee", new TableInfo.Column("lost_ticket_fee", "INTEGER", true, 0, null, 1));
        map8.put("mdr_fee", new TableInfo.Column("mdr_fee", "INTEGER", true, 0, null, 1));
        map8.put("mid", new TableInfo.Column("mid", "TEXT", false, 0, null, 1));
        map8.put("overnight_fee", new TableInfo.Column("overnight_fee", "INTEGER", true, 0, null, 1));
        map8.put("selvinor_reference_number", new TableInfo.Column("selvinor_reference_number", "TEXT", false, 0, null, 1));
        map8.put("parking_slip_number", new TableInfo.Column("parking_slip_number", "TEXT", false, 0, null, 1));
        map8.put("parking_slip_payment_status", new TableInfo.Column("parking_slip_payment_status", "TEXT", true, 0, null, 1));
        map8.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, 1));
        map8.put("payment_method_type", new TableInfo.Column("payment_method_type", "TEXT", false, 0, null, 1));
        map8.put("reference_number", new TableInfo.Column("reference_number", "TEXT", false, 0, null, 1));
        map8.put("sub_amount", new TableInfo.Column("sub_amount", "INTEGER", true, 0, null, 1));
        map8.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, 1));
        map8.put("total_amount", new TableInfo.Column("total_amount", "INTEGER", true, 0, null, 1));
        map8.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        map8.put("use_points", new TableInfo.Column("use_points", "INTEGER", false, 0, null, 1));
        HashSet hashSet7 = new HashSet(1);
        // Cascades both ways from parking_slip, matching the FOREIGN KEY clause in
        // createAllTables.
        hashSet7.add(new TableInfo.ForeignKey("parking_slip", "CASCADE", "CASCADE", Arrays.asList("parking_slip_number"), Arrays.asList("parking_slip_number")));
        HashSet hashSet8 = new HashSet(1);
        // One index covering the slip number and then the payment method type, in that order.
        hashSet8.add(new TableInfo.Index("index_parking_slip_payment_parking_slip_number_payment_method_type", true, Arrays.asList("parking_slip_number", "payment_method_type"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo8 = new TableInfo("parking_slip_payment", map8, hashSet7, hashSet8);
        TableInfo read8 = TableInfo.read(db, "parking_slip_payment");
        if (!tableInfo8.equals(read8)) {
            return new RoomOpenHelper.ValidationResult(false, "parking_slip_payment(com.selvinor.enforcer.base_data.local.database.entity.ParkingSlipPaymentEntity).\n Expected:\n" + tableInfo8 + "\n Found:\n" + read8);
        }

        // Only id and report_id are required; the other twelve columns are expected to be
        // nullable.
        HashMap map9 = new HashMap(14);
        map9.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map9.put("report_id", new TableInfo.Column("report_id", "INTEGER", true, 0, null, 1));
        map9.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        map9.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        map9.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        map9.put("location_id", new TableInfo.Column("location_id", "INTEGER", false, 0, null, 1));
        map9.put("location_name", new TableInfo.Column("location_name", "TEXT", false, 0, null, 1));
        map9.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, 1));
        map9.put("plate_number", new TableInfo.Column("plate_number", "TEXT", false, 0, null, 1));
        map9.put("date_reported", new TableInfo.Column("date_reported", "TEXT", false, 0, null, 1));
        map9.put("slot_number", new TableInfo.Column("slot_number", "TEXT", false, 0, null, 1));
        map9.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        map9.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, 1));
        map9.put("images_json", new TableInfo.Column("images_json", "TEXT", false, 0, null, 1));
        // No foreign keys and no indices, as with location_price.
        TableInfo tableInfo9 = new TableInfo("report", map9, new HashSet(0), new HashSet(0));
        TableInfo read9 = TableInfo.read(db, "report");
        if (!tableInfo9.equals(read9)) {
            return new RoomOpenHelper.ValidationResult(false, "report(com.selvinor.enforcer.base_data.local.database.entity.ReportEntity).\n Expected:\n" + tableInfo9 + "\n Found:\n" + read9);
        }

        // 36 columns: the onstreet_activity_payment set without payment_token and
        // payment_customer_type. Adding those columns to the request table would need changes here
        // and in createAllTables.
        HashMap map10 = new HashMap(36);
        map10.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map10.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, 1));
        map10.put("applied_discount_amount", new TableInfo.Column("applied_discount_amount", "INTEGER", true, 0, null, 1));
        map10.put("convenience_fee", new TableInfo.Column("convenience_fee", "INTEGER", true, 0, null, 1));
        map10.put("coupon_category", new TableInfo.Column("coupon_category", "TEXT", false, 0, null, 1));
        map10.put("coupon_code", new TableInfo.Column("coupon_code", "TEXT", false, 0, null, 1));
        map10.put("coupon_id", new TableInfo.Column("coupon_id", "INTEGER", false, 0, null, 1));
        map10.put("coupon_source", new TableInfo.Column("coupon_source", "TEXT", false, 0, null, 1));
        map10.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
        map10.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, 1));
        map10.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
        map10.put("discount_amount", new TableInfo.Column("discount_amount", "INTEGER", true, 0, null, 1));
        map10.put("discount_type", new TableInfo.Column("discount_type", "TEXT", false, 0, null, 1));
        map10.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0, null, 1));
        map10.put("checkin_time", new TableInfo.Column("checkin_time", "TEXT", false, 0, null, 1));
        map10.put("checkout_time", new TableInfo.Column("checkout_time", "TEXT", false, 0, null, 1));
        map10.put("log", new TableInfo.Column("log", "TEXT", false, 0, null, 1));
        map10.put("mdr_fee", new TableInfo.Column("mdr_fee", "INTEGER", true, 0, null, 1));
        map10.put("mid", new TableInfo.Column("mid", "TEXT", false, 0, null, 1));
        map10.put("tid", new TableInfo.Column("tid", "TEXT", false, 0, null, 1));
        map10.put("transaction_type", new TableInfo.Column("transaction_type", "TEXT", false, 0, null, 1));
        map10.put("status_message", new TableInfo.Column("status_message", "TEXT", false, 0, null, 1));
        map10.put("onstreet_ticket_number", new TableInfo.Column("onstreet_ticket_number", "TEXT", false, 0, null, 1));
        map10.put("payment_status", new TableInfo.Column("payment_status", "TEXT", false, 0, null, 1));
        map10.put("payment_method", new TableInfo.Column("payment_method", "TEXT", false, 0, null, 1));
        map10.put("payment_method_type", new TableInfo.Column("payment_method_type", "TEXT", false, 0, null, 1));
        map10.put("reference_number", new TableInfo.Column("reference_number", "TEXT", false, 0, null, 1));
        map10.put("internal_device_id", new TableInfo.Column("internal_device_id", "TEXT", false, 0, null, 1));
        map10.put("card_number", new TableInfo.Column("card_number", "TEXT", false, 0, null, 1));
        map10.put("sub_amount", new TableInfo.Column("sub_amount", "INTEGER", true, 0, null, 1));
        map10.put("total_amount", new TableInfo.Column("total_amount", "INTEGER", true, 0, null, 1));
        map10.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        map10.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        map10.put("location_zone_id", new TableInfo.Column("location_zone_id", "INTEGER", false, 0, null, 1));
        map10.put("creator_core_user_id", new TableInfo.Column("creator_core_user_id", "INTEGER", false, 0, null, 1));
        map10.put("settlement_type", new TableInfo.Column("settlement_type", "TEXT", false, 0, null, 1));
        HashSet hashSet9 = new HashSet(1);
        // The parent is onstreet_activity_request, not onstreet_activity, so request payments
        // cascade only with request activities.
        hashSet9.add(new TableInfo.ForeignKey("onstreet_activity_request", "CASCADE", "CASCADE", Arrays.asList("onstreet_ticket_number"), Arrays.asList("onstreet_ticket_number")));
        HashSet hashSet10 = new HashSet(1);
        hashSet10.add(new TableInfo.Index("index_onstreet_activity_payment_request_onstreet_ticket_number_checkout_time", true, Arrays.asList("onstreet_ticket_number", "checkout_time"), Arrays.asList("ASC", "ASC")));
        TableInfo tableInfo10 = new TableInfo("onstreet_activity_payment_request", map10, hashSet9, hashSet10);
        TableInfo read10 = TableInfo.read(db, "onstreet_activity_payment_request");
        if (!tableInfo10.equals(read10)) {
            return new RoomOpenHelper.ValidationResult(false, "onstreet_activity_payment_request(com.selvinor.enforcer.base_data.local.database.entity.on_street_request.OnStreetActivityPaymentRequestEntity).\n Expected:\n" + tableInfo10 + "\n Found:\n" + read10);
        }

        // The same 29 columns and nullability as onstreet_activity. The two checks are
        // independent, so changing one table does not require changing the other.
        HashMap map11 = new HashMap(29);
        map11.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map11.put("activity_id", new TableInfo.Column("activity_id", "INTEGER", true, 0, null, 1));
        map11.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        map11.put("updated_at", new TableInfo.Column("updated_at", "TEXT", true, 0, null, 1));
        map11.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", true, 0, null, 1));
        map11.put("creator_core_user_id", new TableInfo.Column("creator_core_user_id", "INTEGER", true, 0, null, 1));
        map11.put("update_core_user_id", new TableInfo.Column("update_core_user_id", "INTEGER", true, 0, null, 1));
        map11.put("checkin_time", new TableInfo.Column("checkin_time", "TEXT", true, 0, null, 1));
        map11.put("checkout_time", new TableInfo.Column("checkout_time", "TEXT", true, 0, null, 1));
        map11.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, 1));
        map11.put("duration_in_minutes", new TableInfo.Column("duration_in_minutes", "INTEGER", true, 0, null, 1));
        map11.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, null, 1));
        map11.put("location_name", new TableInfo.Column("location_name", "TEXT", true, 0, null, 1));
        map11.put("parking_fee", new TableInfo.Column("parking_fee", "INTEGER", true, 0, null, 1));
        map11.put("onstreet_ticket_number", new TableInfo.Column("onstreet_ticket_number", "TEXT", true, 0, null, 1));
        map11.put("onstreet_ticket_status", new TableInfo.Column("onstreet_ticket_status", "TEXT", true, 0, null, 1));
        map11.put("onstreet_ticket_type", new TableInfo.Column("onstreet_ticket_type", "TEXT", true, 0, null, 1));
        map11.put("vehicle_type", new TableInfo.Column("vehicle_type", "TEXT", true, 0, null, 1));
        map11.put("vehicle_plate_number", new TableInfo.Column("vehicle_plate_number", "TEXT", true, 0, null, 1));
        map11.put("vehicle_plate_number_image", new TableInfo.Column("vehicle_plate_number_image", "TEXT", true, 0, null, 1));
        map11.put("applied_discount_amount", new TableInfo.Column("applied_discount_amount", "INTEGER", true, 0, null, 1));
        map11.put("sub_total_charge", new TableInfo.Column("sub_total_charge", "INTEGER", true, 0, null, 1));
        map11.put("mdr_fee", new TableInfo.Column("mdr_fee", "INTEGER", true, 0, null, 1));
        map11.put("convenience_fee", new TableInfo.Column("convenience_fee", "INTEGER", true, 0, null, 1));
        map11.put("slot_number", new TableInfo.Column("slot_number", "TEXT", true, 0, null, 1));
        map11.put("synchronized_at", new TableInfo.Column("synchronized_at", "TEXT", true, 0, null, 1));
        map11.put("total_parking_fee", new TableInfo.Column("total_parking_fee", "INTEGER", true, 0, null, 1));
        map11.put("location_zone_id", new TableInfo.Column("location_zone_id", "INTEGER", false, 0, null, 1));
        map11.put("payments_json", new TableInfo.Column("payments_json", "TEXT", true, 0, null, 1));
        HashSet hashSet11 = new HashSet(0);
        HashSet hashSet12 = new HashSet(1);
        // The unique index on onstreet_ticket_number, which is the parent key for the foreign key
        // on onstreet_activity_payment_request.
        hashSet12.add(new TableInfo.Index("index_onstreet_activity_request_onstreet_ticket_number", true, Arrays.asList("onstreet_ticket_number"), Arrays.asList("ASC")));
        TableInfo tableInfo11 = new TableInfo("onstreet_activity_request", map11, hashSet11, hashSet12);
        TableInfo read11 = TableInfo.read(db, "onstreet_activity_request");
        if (!tableInfo11.equals(read11)) {
            return new RoomOpenHelper.ValidationResult(false, "onstreet_activity_request(com.selvinor.enforcer.base_data.local.database.entity.on_street_request.OnStreetActivityRequestEntity).\n Expected:\n" + tableInfo11 + "\n Found:\n" + read11);
        }

        // Three required columns, with no keys or indices beyond the primary key.
        HashMap map12 = new HashMap(3);
        map12.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        map12.put("married_code", new TableInfo.Column("married_code", "TEXT", true, 0, null, 1));
        map12.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
        TableInfo tableInfo12 = new TableInfo("bni_initialization", map12, new HashSet(0), new HashSet(0));
        TableInfo read12 = TableInfo.read(db, "bni_initialization");
        if (!tableInfo12.equals(read12)) {
            return new RoomOpenHelper.ValidationResult(false, "bni_initialization(com.selvinor.enforcer.base_data.local.database.entity.BniInitializationEntity).\n Expected:\n" + tableInfo12 + "\n Found:\n" + read12);
        }

        // Reached only when all twelve tables match; a success result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
