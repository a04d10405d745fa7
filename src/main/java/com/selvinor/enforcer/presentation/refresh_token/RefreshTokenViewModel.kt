/*
 * Holds the one-shot events that RefreshTokenActivity observes for the result, the error message
 * and the loading state. It also has a helper that stores a signed-in officer's token and profile
 * fields in the session preferences.
 */
package com.selvinor.enforcer.presentation.refresh_token

import androidx.lifecycle.ViewModel
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.api.response.model.OfficerResponse
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.util.SingleLiveEvent

class RefreshTokenViewModel(
    val service: Service,
    val sharedPreferencesManager: SessionPrefs
) : ViewModel() {

    val refreshResult = SingleLiveEvent<Unit>()
    val refreshError = SingleLiveEvent<String>()
    val refreshLoading = SingleLiveEvent<Boolean>()

    /**
     * Each field gets its own edit and apply, so the values are written one at a time rather than
     * as a single batch.
     */
    fun saveSession(officer: OfficerResponse, token: String) {
        sharedPreferencesManager.preferences.edit().putString("TOKEN_KEY", token).apply()
        sharedPreferencesManager.preferences.edit().putString("EMAIL", officer.email).apply()
        sharedPreferencesManager.preferences.edit().putString("NAME", officer.name).apply()
        sharedPreferencesManager.preferences.edit().putString("PHONE", officer.msisdn).apply()
        sharedPreferencesManager.preferences.edit().putInt("CORE_USER_ID", officer.id).apply()
        // A null uuid is stored as an empty member id.
        sharedPreferencesManager.setMemberId(officer.uuid ?: "")
    }
}
