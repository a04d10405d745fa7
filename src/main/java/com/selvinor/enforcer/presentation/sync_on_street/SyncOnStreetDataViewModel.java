/*
 * Holds the inputs and observable outputs of the on-street data sync: a repository, a
 * MultiTypeHandler, a LiveData list of SyncOnStreetDataModel and six SingleLiveEvent channels.
 * startSync hands the whole view model to LoadOnStreetDataCoroutineKt.loadOnStreetData. Since
 * nothing in this class posts to these fields, their updates come from outside code, such as that
 * loader.
 */
package com.selvinor.enforcer.presentation.sync_on_street;

import app.notification.MultiTypeHandler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.selvinor.enforcer.data.repository.OnStreetActivityRepo;
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl;
import com.selvinor.enforcer.util.SingleLiveEvent;


import app.onstreet2.LoadOnStreetDataCoroutineKt;
import app.onstreet2.SyncOnStreetDataModel;

import java.util.List;

public final class SyncOnStreetDataViewModel extends ViewModel {

    public final OnStreetActivityRepo repository;

    public final MultiTypeHandler syncer;

    public final MutableLiveData<List<SyncOnStreetDataModel>> state;

    public final SingleLiveEvent<Boolean> loadingEvents;
    public final SingleLiveEvent<Boolean> successEvents;

    public final SingleLiveEvent<Boolean> errorEvents;

    public final SingleLiveEvent<String> dismissEvents;

    public final SingleLiveEvent<Integer> navEvents;

    public final SingleLiveEvent<Boolean> toastEvents;

    /**
     * Takes the concrete OnStreetActivityRepoImpl but stores it under the OnStreetActivityRepo
     * type.
     */
    public SyncOnStreetDataViewModel(
            OnStreetActivityRepoImpl repository,
            MultiTypeHandler syncer
    ) {
        this.repository = repository;
        this.syncer = syncer;
        // Created with no value, so observers get nothing until a list is set.
        this.state = new MutableLiveData<>();
        this.loadingEvents = new SingleLiveEvent<>();
        this.successEvents = new SingleLiveEvent<>();
        this.errorEvents = new SingleLiveEvent<>();
        this.dismissEvents = new SingleLiveEvent<>();
        this.navEvents = new SingleLiveEvent<>();
        this.toastEvents = new SingleLiveEvent<>();
    }

    public final void startSync() {
        // Passes this instance, giving the loader access to all the public fields above.
        LoadOnStreetDataCoroutineKt.loadOnStreetData(this);
    }

}
