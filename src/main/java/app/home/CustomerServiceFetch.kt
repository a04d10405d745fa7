package app.home

import com.selvinor.enforcer.presentation.home.HomeActivityViewModel
import com.selvinor.enforcer.util.EnforcerUtils

/**
 * GET auth/v1/core-users/cs/info: the customer-service phone number goes to loadState (HomeActivity
 * opens a WhatsApp chat with it); a refused answer or a failed call goes to errorState.
 */
internal suspend fun HomeActivityViewModel.fetchCustomerServiceNumber() {
    try {
        val response = service.getCustomerServiceNumber()
        if (response.isSuccessful) {
            loadState.setValue(response.body()?.phoneNumber)
        } else {
            errorState.setValue(EnforcerUtils.parseErrorResponse(response.errorBody()))
        }
    } catch (e: Exception) {
        errorState.setValue(e)
    }
}
