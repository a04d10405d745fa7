/*
 * Builds ParkingSlipRepoImpl instances for a javax.inject Provider graph. The two wildcard
 * providers are read afresh on every get(), and each call constructs a new repository from
 * whatever Service and ParkingSlipDatabase they return. The casts in get() throw
 * ClassCastException if a provider supplies another type. create wraps providers, while
 * newInstance builds directly from ready objects.
 */
package com.selvinor.enforcer.data.repository;

import javax.inject.Provider;

import com.selvinor.enforcer.data.db.database.ParkingSlipDatabase;
import com.selvinor.enforcer.network.Service;

public final class ParkingSlipRepoImpl_Factory implements Provider<ParkingSlipRepoImpl> {
  private final Provider<?> serviceProvider;

  private final Provider<?> parkingSlipDatabaseProvider;

  public ParkingSlipRepoImpl_Factory(Provider<?> serviceProvider,
      Provider<?> parkingSlipDatabaseProvider) {
    this.serviceProvider = serviceProvider;
    this.parkingSlipDatabaseProvider = parkingSlipDatabaseProvider;
  }

  @Override
  public ParkingSlipRepoImpl get() {
    return newInstance((Service) serviceProvider.get(),
        (ParkingSlipDatabase) parkingSlipDatabaseProvider.get());
  }

  public static ParkingSlipRepoImpl_Factory create(Provider<?> serviceProvider,
      Provider<?> parkingSlipDatabaseProvider) {
    return new ParkingSlipRepoImpl_Factory(serviceProvider, parkingSlipDatabaseProvider);
  }

  public static ParkingSlipRepoImpl newInstance(Service service,
      ParkingSlipDatabase parkingSlipDatabase) {
    return new ParkingSlipRepoImpl(service, parkingSlipDatabase);
  }
}
