package com.selvinor.enforcer.presentation.home.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.repository.NetSalesRepo
import com.selvinor.enforcer.data.repository.NetSalesRepoImpl
import app.session2.SessionPrefs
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
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes any request still running so it cannot write to state after the ViewModel is
        // gone.
        compositeDisposable.clear()
    }

}
