package com.selvinor.enforcer.presentation.home.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.api.request.OnStreetActivityRequest
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import constants.AppConstants
import app.home.callbacks.OnStreetActivityCallback
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.util.Result
import app.session2.SessionPrefs
import rx.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class OnStreetActivityViewModel(
    repository: OnStreetActivityRepoImpl,
    private val sharedPreferencesManager: SessionPrefs
) : ViewModel(), LifecycleObserver {
    val repository: OnStreetActivityRepo = repository

    private val compositeDisposable = CompositeDisposable()

    val mutableActivities = MutableLiveData<Result<Any?>>()
    val state: MutableLiveData<Result<Any?>> = mutableActivities

    /**
     * The load result together with the page's activities (null while loading or after a failure).
     */
    val mutableStatus = MutableLiveData<Pair<Result<Any?>, List<OnStreetCheckoutResponse>?>>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    /**
     * Results replace the state. Each call starts its own request, so when calls overlap,
     * whichever finishes last sets it.
     */
    fun fetchActivities(req: OnStreetActivityRequest) {

        // On-street activities are only loaded for the matching web service code
        if (!sharedPreferencesManager.webServiceCode.equals(AppConstants.ON_STREET_SERVICE_CODE, false))
            return

        // OnStreetActivityCallback posts loading (0), the error (1) and the response (2).
        val disposable = repository.refreshOnStreetActivities(req)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { OnStreetActivityCallback(this, 0)(it) }
            .subscribe({ OnStreetActivityCallback(this, 2)(it) }, { OnStreetActivityCallback(this, 1)(it) })

        // Tracked so that onCleared disposes it.
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
