package com.selvinor.enforcer.presentation.home.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.repository.NetSalesRepo
import com.selvinor.enforcer.data.repository.NetSalesRepoImpl
import app.session2.SessionPrefs
import app.home.callbacks.NetSalesCallback
import rx.CompositeDisposable

class NetSalesViewModel(
    repository: NetSalesRepoImpl,
    val sharedPref: SessionPrefs
) : ViewModel(), LifecycleObserver {
    /**
     * Held as the NetSalesRepo interface, so only interface members can be used here.
     */
    val repository: NetSalesRepo = repository

    val compositeDisposable = CompositeDisposable()

    val mutableState = MutableLiveData<NetSalesState>()
    val state: MutableLiveData<NetSalesState> = mutableState

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        // The dashboard observes this view model from its first showing on: net sales load then, as
        // a pull to refresh loads them again (NetSalesCallback posts each step to state).
        repository.refreshNetSales(sharedPref.getLocationId())
            .doOnSubscribe { NetSalesCallback(this, 0)(it) }
            .subscribe({ NetSalesCallback(this, 2)(it) }, { NetSalesCallback(this, 1)(it) })
            .let { compositeDisposable.add(it) }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any request still running so it cannot write to state after the ViewModel is
        // gone.
        compositeDisposable.clear()
    }

}
