/*
 * Maps the stages of a reservations request onto the view model's mutableState. It posts loading
 * on subscribe and a failure on a thrown error or an unsuccessful response, and it posts success
 * otherwise.
 */
package app.home.callbacks

import com.selvinor.enforcer.presentation.home.viewmodel.ReservationViewModel
import com.selvinor.enforcer.util.FailureResult
import com.selvinor.enforcer.util.ResultEmpty
import com.selvinor.enforcer.util.SuccessResult
import retrofit2.Response

/** Subscribe (0), error (1) and response (other) handler of [ReservationViewModel]. */
class ReservationCallback(val viewModel: ReservationViewModel, val kind: Int) : (Any?) -> Unit {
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
                    val reservations = response.body() as List<*>?
                    val result = SuccessResult<Any?>(false)
                    // The success data is the number of reservations in the list body, not the
                    // list itself. A missing body counts as 0, so an empty list and an absent list
                    // both give 0.
                    result.data = if (reservations != null) reservations.size else 0
                    viewModel.mutableState.postValue(result)
                } else {
                    viewModel.mutableState.postValue(FailureResult(response.message(), null))
                }
            }
        }
    }
}
