/*
 * Declares reservations as a LiveData list of ReservationsHome plus a Single that fetches a
 * location's ActivityDataResponse list; the element types of the two differ.
 */
package com.selvinor.enforcer.data.repository;

import androidx.lifecycle.LiveData;

import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse;
import com.selvinor.enforcer.data.model.ReservationsHome;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;

public interface ReservationRepo {
    LiveData<List<ReservationsHome>> getReservations();

    Single<Response<List<ActivityDataResponse>>> refreshReservations(int locationId);
}
