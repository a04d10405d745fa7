package com.selvinor.enforcer.presentation.home.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.repository.ReservationRepo
import com.selvinor.enforcer.data.repository.ReservationRepoImpl
import app.util.subscribeWithHandlers
import app.session2.SessionPrefs
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class ReservationViewModel(
    repository: ReservationRepoImpl,
    private val sharedPreferencesManager: SessionPrefs
) : ViewModel(), LifecycleObserver {
    private val repository: ReservationRepo = repository

    private val compositeDisposable = CompositeDisposable()

    private val mutableState = MutableLiveData<ReservationState>()
    val state: MutableLiveData<ReservationState> = mutableState

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    fun loadReservations() {

        // Read on every call, so a changed location is used by the next load.
        val locationId = (sharedPreferencesManager.locationId)

        val disposable = repository.refreshReservations(locationId)
            .subscribeOn(Schedulers.io())
            .map {
                // A null result becomes an ErrorState with an empty message, just like a failed
                // request, so observers cannot tell the two apart.
                if (it != null) {
                    ReservationState.DataState(it)
                } else
                    ReservationState.ErrorState("")
            }
            .subscribeWithHandlers(
                {
                    mutableState.value = it
                },
                {

                    // Failures also go to state rather than a separate stream, so observers need
                    // only watch state.
                    mutableState.value = ReservationState.ErrorState("")
                }
            )

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
