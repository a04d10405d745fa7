/*
 * Loads the reservations for the session's location only when loadReservations is called, since
 * onCreate does nothing. Each call reads locationId from SessionPrefs and runs the request on the
 * io scheduler. ReservationCallback then writes the outcome to state. Every subscription is kept
 * in compositeDisposable until the view model is cleared.
 */
package com.selvinor.enforcer.presentation.home.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.repository.ReservationRepo
import com.selvinor.enforcer.data.repository.ReservationRepoImpl
import app.home.callbacks.ReservationCallback
import app.session2.SessionPrefs
import rx.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ReservationViewModel(
    repository: ReservationRepoImpl,
    private val sharedPreferencesManager: SessionPrefs
) : ViewModel(), LifecycleObserver {
    val repository: ReservationRepo = repository

    private val compositeDisposable = CompositeDisposable()

    val mutableState = MutableLiveData<ReservationState>()
    /**
     * state is the same object as mutableState, so a value posted through either reaches the same
     * observers.
     */
    val state: MutableLiveData<ReservationState> = mutableState

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    fun loadReservations() {

        val locationId = (sharedPreferencesManager.locationId)

        // ReservationCallback posts loading (0), the error (1) and the response (2) to state.
        val disposable = repository.refreshReservations(locationId)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { ReservationCallback(this, 0)(it) }
            .subscribe({ ReservationCallback(this, 2)(it) }, { ReservationCallback(this, 1)(it) })

        // Keeping the subscription here lets onCleared release it.
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // Releases every request subscription added by loadReservations.
        compositeDisposable.clear()
    }
}
