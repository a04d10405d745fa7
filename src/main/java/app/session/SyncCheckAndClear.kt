/*
 * Launches a coroutine in the view model's scope: if all on-street data is synced, it empties the
 * open database and the session and sets sessionClearedEvent; otherwise it only sets
 * syncRequiredEvent.
 */
package app.session

import androidx.lifecycle.viewModelScope
import com.selvinor.enforcer.presentation.setting.SettingViewModel
import kotlinx.coroutines.launch

internal fun SettingViewModel.checkForUnsyncedDataAndClear() = viewModelScope.launch {

    val isAllSync = onStreetActivityRepo.checkIfDataIsAllSync()

    if (isAllSync) {
        if (database.isOpen) {
            database.clearAllTables()
        }

        sharedPrefs.clearSession()

        sessionClearedEvent.value = true
    } else {
        syncRequiredEvent.value = true
    }
}
