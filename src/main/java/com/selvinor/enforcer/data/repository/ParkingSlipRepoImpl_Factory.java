package com.selvinor.enforcer.data.repository;

import M5.a_2;

import com.selvinor.enforcer.data.db.database.ParkingSlipDatabase;
import com.selvinor.enforcer.network.Service;

/**
 * Builds a new ParkingSlipRepoImpl on every get call and reads both providers again each time.
 * Nothing is cached here.
 */
public final class ParkingSlipRepoImpl_Factory implements a_2 {
  private final a_2 serviceProvider;

  private final a_2 parkingSlipDatabaseProvider;

  public ParkingSlipRepoImpl_Factory(a_2 serviceProvider,
      a_2 parkingSlipDatabaseProvider) {
    this.serviceProvider = serviceProvider;
    this.parkingSlipDatabaseProvider = parkingSlipDatabaseProvider;
  }

  @Override
  public ParkingSlipRepoImpl get() {
    // The casts are checked only at run time, so a provider yielding the wrong type fails here
    // with ClassCastException.
    return newInstance((Service) serviceProvider.get(),
        (ParkingSlipDatabase) parkingSlipDatabaseProvider.get());
  }

  public static ParkingSlipRepoImpl_Factory create(a_2 serviceProvider,
      a_2 parkingSlipDatabaseProvider) {
    return new ParkingSlipRepoImpl_Factory(serviceProvider, parkingSlipDatabaseProvider);
  }

  public static ParkingSlipRepoImpl newInstance(Service service,
      ParkingSlipDatabase parkingSlipDatabase) {
    return new ParkingSlipRepoImpl(service, parkingSlipDatabase);
  }
}
