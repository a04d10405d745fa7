/*
 * Keeps the state for the activity tab: the injected Service, a query that starts as the empty
 * string, two SingleLiveEvent channels for state changes and effects, and a CompositeDisposable
 * whose subscriptions are disposed when the ViewModel is cleared.
 */
package com.selvinor.enforcer.presentation.activity;

import androidx.lifecycle.ViewModel;

import com.selvinor.enforcer.network.Service;
import com.selvinor.enforcer.util.SingleLiveEvent;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class ActivityTabFragmentViewModel extends ViewModel {
    public final Service service;
    public final CompositeDisposable disposables;
    public String query;
    public final SingleLiveEvent stateChanges;
    public final SingleLiveEvent effects;

    public ActivityTabFragmentViewModel(Service service) {
        this.service = service;
        this.disposables = new CompositeDisposable();
        this.query = "";
        this.stateChanges = new SingleLiveEvent();
        this.effects = new SingleLiveEvent();
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
