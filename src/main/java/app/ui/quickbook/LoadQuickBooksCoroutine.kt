package app.ui.quickbook

import com.selvinor.enforcer.quickbook.ui.QuickBookViewModel
import com.selvinor.enforcer.util.EnforcerGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Failure
import result.Success

/*
loadQuickBooksCoroutine: Ends the quick-book session off the main thread
and publishes the outcome and loading flag to the view model's states.
*/
suspend fun loadQuickBooksCoroutine(viewModel: QuickBookViewModel){
    // LiveData.setValue must run on the main thread, so this function is to be called from a
    // main-thread coroutine. Only the gateway call is moved to IO.
    viewModel.secondState.value = true
    val c1 = withContext(Dispatchers.IO) {
        viewModel.locationRepository.let { repo ->
            val gateway = repo!!.repository as EnforcerGateway
            gateway.endQuickBook(viewModel.retryCount)
        }
    }
     when (c1) {
        is Success -> {
            viewModel.fourthState.value = true
            viewModel.uiState.value = 0
            viewModel.fifthState.value = true
        }
        is Failure -> {
            viewModel.thirdState.value = c1.reason?.toString()
        }
    }
    // Clears the loading flag after both outcomes.
    viewModel.secondState.value = false
}
