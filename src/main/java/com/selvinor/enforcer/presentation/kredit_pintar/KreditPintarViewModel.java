/*
 * Keeps the KreditPintarConfig passed to its constructor and a new String SingleLiveEvent, both as
 * public final fields for outside code to use.
 */
package com.selvinor.enforcer.presentation.kredit_pintar;

import app.config.KreditPintarConfig;

import androidx.lifecycle.ViewModel;

import com.selvinor.enforcer.util.SingleLiveEvent;

public final class KreditPintarViewModel extends ViewModel {

    public final KreditPintarConfig repo;
    public final SingleLiveEvent<String> events;

    public KreditPintarViewModel(KreditPintarConfig repo) {
        this.repo = repo;
        events = new SingleLiveEvent<>();
    }
}
