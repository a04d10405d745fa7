/*
 * Turns one net-sales request into states posted on the view model's mutableState. It posts
 * loading when the call starts. A thrown error or an unsuccessful response posts a failure. A
 * successful response posts a result whose data is the body's net sales.
 */
package app.home.callbacks

import com.selvinor.enforcer.data.api.response.NetSalesResponse
import com.selvinor.enforcer.presentation.home.viewmodel.NetSalesViewModel
import com.selvinor.enforcer.util.FailureResult
import com.selvinor.enforcer.util.ResultEmpty
import com.selvinor.enforcer.util.SuccessResult
import retrofit2.Response

/** Subscribe (0), error (1) and response (other) handler of [NetSalesViewModel]. */
class NetSalesCallback(val viewModel: NetSalesViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.mutableState.postValue(ResultEmpty(true))
            1 -> {
                val error = value as Throwable
                viewModel.mutableState.postValue(FailureResult(error.message ?: "unknown", error))
            }
            else -> {
                val response = value as Response<*>
                if (response.isSuccessful) {
                    val body = response.body() as NetSalesResponse?
                    val result = SuccessResult<Any?>(false)
                    // A successful response with no body still posts success, with 0 as the data
                    // in place of a net-sales value.
                    result.data = if (body != null) body.netSales else 0
                    viewModel.mutableState.postValue(result)
                } else {
                    // An HTTP error has no throwable, so the failure carries only the response
                    // message and a null cause.
                    viewModel.mutableState.postValue(FailureResult(response.message(), null))
                }
            }
        }
    }
}
