package app.ui.quickbook

import app.base.MessageDialog
import app.notification.MultiTypeHandler
import com.selvinor.enforcer.quickbook.ui.QuickBookViewModel
import com.selvinor.enforcer.util.EnforcerGateway
import kotlinx.coroutines.CoroutineScope

/*
 * The quick-book screen's helpers under the names its code uses: the view-model event handler, the
 * confirm dialog, the two collector jobs, the dialog's host, the end-session job and the use cases'
 * repository.
 */
typealias TicketToastEffectDispatcher = QuickBookEventHandler
typealias LoadStateHandler = ConfirmDialogFragment

internal object QuickBookFragmentHelpers {
    suspend fun collectLoadStateChanges(fragment: QuickBookFragment) = fragment.loadStateCollectorJob()
}

internal suspend fun QuickBooksCollectorExecutor(fragment: QuickBookFragment) = fragment.pagingDataCollectorJob()

// The confirm dialog's host: a gateway (kind 22) whose delegate is the quick-book fragment
internal fun InvalidatePagingSourceRunnable(fragment: QuickBookFragment) = EnforcerGateway(fragment, 22)

internal val EnforcerGateway.target: Any? get() = delegate

// Ends the chosen session (loadQuickBooksCoroutine) as a coroutine body for viewModelScope.launch
internal fun LoadQuickBooksCoroutine(viewModel: QuickBookViewModel): suspend CoroutineScope.() -> Unit =
    { loadQuickBooksCoroutine(viewModel) }

internal val MultiTypeHandler.repository: Any? get() = target

internal val MessageDialog.Companion.loadingDialog get() = listener
