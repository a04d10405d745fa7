package app.data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Room DAO of the net_sales table (Sentry span name ...base_data.local.database.dao.NetSalesDao),
 * in the form of the generated implementation: the database and the insertion adapter, built
 * once per database. NetSalesDatabaseImpl runs the query and the insert on them.
 */
public final class NetSalesDao {
    public final RoomDatabase database;

    // INSERT OR REPLACE INTO `net_sales`
    public final EntityInsertionAdapter insertionAdapter;

    public NetSalesDao(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiEntityInsertAdapter(database, 1);
    }
}
