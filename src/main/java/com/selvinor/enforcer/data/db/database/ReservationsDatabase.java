/*
 * Local store for reservations: getAllReservations returns a list directly, the other two getters
 * return LiveData to observe, and save takes either one response or a list.
 */
package com.selvinor.enforcer.data.db.database;

import androidx.lifecycle.LiveData;

import app.parking.ReservationsEntity;

import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse;
import com.selvinor.enforcer.data.model.ReservationsHome;

import java.util.List;

public interface ReservationsDatabase {
    List<ReservationsHome> getAllReservations();

    LiveData<List<ReservationsHome>> getReservations();

    LiveData<List<ReservationsEntity>> getReservationsEntities();

    void save(ActivityDataResponse activityDataResponse);

    void save(List<ActivityDataResponse> list);
}
