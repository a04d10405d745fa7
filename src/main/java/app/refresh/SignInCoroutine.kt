/*
 * Re-authenticates with the stored email and a supplied password, publishing progress, success or
 * error through the view model's observable fields.
 */
package app.refresh

import com.selvinor.enforcer.data.api.request.SignInRequest
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenViewModel
import com.selvinor.enforcer.util.EnforcerUtils

internal suspend fun signInCoroutine(viewModel: RefreshTokenViewModel, password: String) {
    try {
        viewModel.refreshLoading.value = true
        // A missing "EMAIL" preference is sent as an empty string.
        val request = SignInRequest(
            viewModel.sharedPreferencesManager.sharedPreferences.getString(
                "EMAIL",
                ""
            ), password
        )
        val response = viewModel.service.signIn2(request)
        if (response.code() == 200) {
            val header = response.headers()["Authorization"]
            // A null body throws here and is reported through the catch block as an error; a
            // missing Authorization header saves an empty token.
            viewModel.saveSession(response.body()!!, header ?: "")
            viewModel.refreshResult.setValue(Unit)
        } else {
            viewModel.refreshError.setValue(EnforcerUtils.parseErrorResponse(response.errorBody()).toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        viewModel.refreshError.setValue(e.toString())
    } finally {
        // Runs on success, non-200 and exception paths, so the loading dialog always gets cleared.
        viewModel.refreshLoading.value = false
    }
}
