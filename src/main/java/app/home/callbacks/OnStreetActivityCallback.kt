/*
 * Feeds one paged on-street activity request into two view-model streams. mutableStatus gets a
 * pair of a result and the page's checkout list, and mutableActivities gets a result alone. Each
 * stage posts to both streams, status first, so observers of either see the same loading, failure
 * or success.
 */
package app.home.callbacks

import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.presentation.home.viewmodel.OnStreetActivityViewModel
import com.selvinor.enforcer.util.FailureResult
import com.selvinor.enforcer.util.ResultEmpty
import com.selvinor.enforcer.util.SuccessResult
import retrofit2.Response

/** Subscribe (0), error (1) and response (other) handler of [OnStreetActivityViewModel]. */
class OnStreetActivityCallback(val viewModel: OnStreetActivityViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val loading = ResultEmpty(true)
                // The loading status is paired with a null list, since no page has arrived yet.
                viewModel.mutableStatus.postValue(Pair(loading, null))
                viewModel.mutableActivities.postValue(ResultEmpty(true))
            }
            1 -> {
                val error = value as Throwable
                // A transport error fails both streams with the error message and a null list.
                viewModel.mutableStatus.postValue(Pair(FailureResult(error.message ?: "unknown", error), null))
                viewModel.mutableActivities.postValue(FailureResult(error.message ?: "unknown", error))
            }
            else -> {
                val response = value as Response<*>
                if (response.isSuccessful) {
                    // Both streams carry only the count of page elements as their data, so a page
                    // of 3 checkouts gives 3 in each result. The elements themselves travel only
                    // as the second half of the status pair.
                    val pageCount = (response.body() as OnStreetActivityResponse?)!!.pageElements.size
                    val statusResult = SuccessResult<Any?>(false)
                    statusResult.data = pageCount
                    val pageElements = (response.body() as OnStreetActivityResponse?)?.pageElements
                    viewModel.mutableStatus.postValue(
                        Pair(statusResult, pageElements as List<OnStreetCheckoutResponse>)
                    )
                    val activityCount = (response.body() as OnStreetActivityResponse?)!!.pageElements.size
                    val activityResult = SuccessResult<Any?>(false)
                    activityResult.data = activityCount
                    viewModel.mutableActivities.postValue(activityResult)
                } else {
                    // An unsuccessful HTTP response fails both streams with the response message
                    // and no throwable, and the status list stays null.
                    val failure = FailureResult(response.message(), null)
                    viewModel.mutableStatus.postValue(Pair(failure, null))
                    viewModel.mutableActivities.postValue(FailureResult(response.message(), null))
                }
            }
        }
    }
}
