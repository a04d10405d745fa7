/*
 * Keeps an agent's reservations in a local database. Readers get the stored list through LiveData,
 * while a refresh fetches it from the service and writes successful bodies into that database.
 */
package com.selvinor.enforcer.data.repository

import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.LiveData
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse
import com.selvinor.enforcer.data.db.database.ReservationsDatabase
import com.selvinor.enforcer.data.model.ReservationsHome
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class ReservationRepoImpl(
    val service: Service,
    val reservationsDatabase: ReservationsDatabase
) : ReservationRepo {

    override fun getReservations(): LiveData<List<ReservationsHome>> {
        return reservationsDatabase.getReservations()
    }

    /**
     * CallbackAdapter wraps the save function so it can be passed to doOnSuccess. As in the net
     * sales repository, the fetch and the save run on io and results arrive on io.
     */
    override fun refreshReservations(agentId: Int): Single<Response<List<ActivityDataResponse>>> {
        // Each response is saved locally as it passes through, then handed on unchanged
        return service.getListOfReservationsHome(agentId).doOnSuccess(CallbackAdapter(1, this@ReservationRepoImpl::saveReservationsResponse))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * An empty list is still a non-null body, so a successful empty response is passed to save.
     */
    internal fun saveReservationsResponse(response: Response<List<ActivityDataResponse>>) {
        if (response.isSuccessful)
            response.body()?.let {
                reservationsDatabase.save(it)
            }
    }

}
