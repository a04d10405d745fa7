package app.quickbook

import androidx.lifecycle.MutableLiveData
import app.notification.MultiTypeHandler
import app.ui.quickbook.QuickBookPagingSource

/**
 * A new paging source of the location's quick-book sessions, for a view model whose use case is
 * held nullable: it must be set by the time the pager asks for a source.
 */
fun QuickBookSource(
    useCase: MultiTypeHandler?,
    totalQuickBookSession: MutableLiveData<Int>,
    locationId: Int,
): QuickBookPagingSource = QuickBookPagingSource(useCase!!, totalQuickBookSession, locationId)
