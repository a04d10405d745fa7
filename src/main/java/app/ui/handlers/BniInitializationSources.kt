package app.ui.handlers

import app.factory.AppComponent
import app.session2.SessionPrefs
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationViewModel
import dagger.hilt.EntryPoints

/** The session preferences that hold the stored device details (loadDeviceDetails). */
val BniInitializationViewModel.deviceDetails: SessionPrefs
    get() = EntryPoints.get(getApplication(), AppComponent::class.java).sharedPreferencesManager.get() as SessionPrefs
