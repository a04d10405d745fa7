/*
 * Fetches the customer service number from the service and puts it in errorState, setting
 * loadState to true for the duration of the request.
 */
package app.home

import com.selvinor.enforcer.data.model.GetCustomerServiceResponse
import com.selvinor.enforcer.presentation.home.HomeActivityViewModel
import retrofit2.Response

suspend fun HomeActivityViewModel.fetchCustomerServiceNumber() {
    loadState.value = true
    try {
        val response: Response<GetCustomerServiceResponse> = service.getCustomerServiceNumber()
        // Only a 200 response with a body writes errorState; any other code leaves it unchanged,
        // and a null phoneNumber becomes an empty string.
        if (response.code() == 200 && response.body() != null) {
            val body: GetCustomerServiceResponse? = response.body()
            errorState.value = body?.phoneNumber ?: ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Every Exception is caught above, so loadState returns to false after a failed request too.
    loadState.value = false
}
