package com.selvinor.enforcer.presentation.home.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.api.request.OnStreetActivityRequest
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import app.constants.AppConstants
import app.util.subscribeWithHandlers
import app.session2.SessionPrefs
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class OnStreetActivityViewModel(
    repository: OnStreetActivityRepoImpl,
    private val sharedPreferencesManager: SessionPrefs
) : ViewModel(), LifecycleObserver {
    private val repository: OnStreetActivityRepo = repository

    private val compositeDisposable = CompositeDisposable()

    private val mutableActivities = MutableLiveData<List<OnStreetActivityItem>>()
    val activities: MutableLiveData<List<OnStreetActivityItem>> = mutableActivities

    private val mutableStatus = MutableLiveData<Throwable>()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
    }

    /**
     * Results replace activities. Each call starts its own request, so when calls overlap,
     * whichever finishes last sets the list.
     */
    fun fetchActivities(req: OnStreetActivityRequest) {

        // On-street activities are only loaded for the matching web service code
        if (!sharedPreferencesManager.webServiceCode.equals(AppConstants.ON_STREET_SERVICE_CODE, false))
            return

        // The request and the mapping below run on the IO scheduler, off the main thread.
        val disposable = repository.refreshOnStreetActivities(req)
            .subscribeOn(Schedulers.io())
            .map { response ->
                val items = ArrayList<OnStreetActivityItem>()
                // A null element still yields one item with empty strings and a rate of 0.0, so
                // the list keeps the response's size and order.
                response.forEach { activity ->
                    items.add(OnStreetActivityItem(
                        plateNo = activity?.plateNo.orEmpty(),
                        type = activity?.activityType.orEmpty(),
                        rate = activity?.payment?.moneys?.rate ?: 0.0,
                        remarks = activity?.remarks.orEmpty(),
                        postTime = activity?.postTime.orEmpty()))
                }
                items
            }
            .subscribeWithHandlers(
                {
                    mutableActivities.value = it
                },
                {

                    mutableStatus.value = it
                }
            )

        // Tracked so that onCleared disposes it.
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

}
