/*
 * Declares the Room database over twelve entity classes at schema version 16, with schema export
 * on, and one abstract getter per DAO that Room's generated subclass implements. The DAO a getter
 * gives is set by its return type, which does not follow its name: getNetSalesDao returns an
 * OnStreetTicketDao and getCacheDao returns a NetSalesDao.
 */
package com.selvinor.enforcer.base_data.local.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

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

import app.parking.BniInitializationEntity;
import app.parking.LocationPriceEntity;
import app.parking.NetSales;
import app.parking.OnStreetActivityEntity;
import app.parking.OnStreetActivityPaymentEntity;
import app.parking.ParkingSlipEntity;
import app.parking.ParkingSlipPaymentEntity;
import app.parking.ReportEntity;
import app.parking.ReservationsEntity;
import app.parking.TicketEntity;

import onstreet.activity.OnStreetActivityPaymentRequestEntity;
import onstreet.activity.OnStreetActivityRequestEntity;

/**
 * Main Room database for the application.
 */
@Database(
    entities = {
        LocationPriceEntity.class,
        ReservationsEntity.class,
        TicketEntity.class,
        NetSales.class,
        OnStreetActivityEntity.class,
        OnStreetActivityPaymentEntity.class,
        ParkingSlipEntity.class,
        ParkingSlipPaymentEntity.class,
        ReportEntity.class,
        OnStreetActivityPaymentRequestEntity.class,
        OnStreetActivityRequestEntity.class,
        BniInitializationEntity.class,
    },
    exportSchema = true,
    version = 16 // Current database schema version
)
public abstract class SelvinorEnforcerDatabase extends RoomDatabase {
    // Data Access Objects

    public abstract LocationPriceDao getReservationDao();
    // Room generates every getter below; SelvinorEnforcerDatabase_Impl decides which object each one
    // returns, so changing a return type here must be matched there.
    public abstract TicketDao getOnStreetRequestDao();

    // Any change to the entity list or to an entity's columns changes the schema. The version
    // number must then rise and a migration be supplied, or Room refuses to open an existing
    // database file.
    public abstract OnStreetTicketDao getNetSalesDao();
    public abstract ParkingSlipDao getOnStreetDao();
    public abstract ParkingSlipDetailDao getParkingSlipPaymentDao();

    public abstract OnStreetActivityDao getTicketDao();
    public abstract Collector getLocationPriceDao();

    // The generated subclass builds MultiRoleAdapter, ReportStore and NetSalesDao directly as
    // these declared types rather than through a separate implementation class.
    public abstract MultiRoleAdapter getBniDao();
    public abstract ReportStore getReportSyncDao();
    public abstract NetSalesDao getCacheDao();
    public abstract Consumer getParkingSlipDao();
    public abstract OnStreetDao getReportDao();

}
