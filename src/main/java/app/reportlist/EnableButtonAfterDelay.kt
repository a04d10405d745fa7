package app.reportlist

import com.selvinor.enforcer.report.ui.reportlist.ReportListViewModel
import kotlinx.coroutines.delay

// Signals after two seconds that the button may be used again
internal suspend fun EnableButtonAfterDelay(viewModel: ReportListViewModel) {
    // Suspends two seconds; if the caller's scope is cancelled first, nothing is signalled.
    delay(2000L)
    viewModel.buttonEnabled.value = true
}
