package com.selvinor.enforcer.presentation.setting

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.factory.AppComponent
import app.session2.SessionPrefs
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import dagger.hilt.EntryPoints

/**
 * The settings screen's logout state. It takes the on-street repository, the database and the session
 * from the application's singleton component; checkForUnsyncedDataAndClear (SyncCheckAndClear.kt)
 * clears them only when every on-street record is synced, and reports the outcome through
 * [sessionClearedEvent] or [syncRequiredEvent].
 */
class SettingViewModel(application: Application) : AndroidViewModel(application) {
    private val component = EntryPoints.get(application, AppComponent::class.java)

    val onStreetActivityRepo: OnStreetActivityRepoImpl = AppComponent.createOnStreetActivityRepo(component)
    val database = component.database.get() as SelvinorEnforcerDatabase
    val sharedPrefs = component.sharedPreferencesManager.get() as SessionPrefs

    val sessionClearedEvent = MutableLiveData<Boolean>()
    val syncRequiredEvent = MutableLiveData<Boolean>()
}
