/*
 * Holds the Service handed in at construction and two SingleLiveEvent fields, loadState and
 * errorState, both created empty; nothing here posts to them, so outside code reaching the public
 * fields drives them.
 */
package com.selvinor.enforcer.presentation.home;

import androidx.lifecycle.ViewModel;

import com.selvinor.enforcer.network.Service;
import com.selvinor.enforcer.util.SingleLiveEvent;

public final class HomeActivityViewModel extends ViewModel {

    public final Service service;
    public final SingleLiveEvent loadState;
    public final SingleLiveEvent errorState;

    public HomeActivityViewModel(Service service) {
        this.service = service;
        loadState = new SingleLiveEvent();
        errorState = new SingleLiveEvent();
    }

}
