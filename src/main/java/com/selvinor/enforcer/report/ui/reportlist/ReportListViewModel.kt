package com.selvinor.enforcer.report.ui.reportlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.presentation.extend.DeferredAction
import app.report.helpers.ReportRequestHelper
import app.reportlist.ReportListSource

/**
 * State of the report list screen: the date range shown (formatted "dd MMM yyyy"), the plate text
 * searched, the reports listed through the report repository ([useCase]), and the signals the
 * screen observes.
 */
class ReportListViewModel(val useCase: ReportRequestHelper) : ViewModel() {
    val startDate = MutableLiveData<String>()
    val endDate = MutableLiveData<String>()

    /** Any value enables the plate-number search field. */
    val searchEnabled = MutableLiveData<Boolean>()

    /** Any value stops the pull-to-refresh spinner. */
    val refreshFinished = MutableLiveData<Boolean>()

    /** Any value reloads the list. */
    val reloadReports = MutableLiveData<Boolean>()

    /** Text shown as a toast. */
    val toastMessage = MutableLiveData<String>()

    /** Any value enables the create-report button again. */
    val buttonEnabled = MutableLiveData<Boolean>()

    /** The plate text searched for; null lists every report of the range. */
    var query: String? = null

    /** The reports of the range and search, a page at a time; each refresh asks a new source. */
    val reports = Pager(PagingConfig(pageSize = 10)) { DeferredAction(this, 7).invoke() as ReportListSource }
        .flow.cachedIn(viewModelScope)

    /** The id of the report whose details a row click asks to open. */
    val onRedirect = MutableLiveData<Int>()

    /** A new start or end date reloads the list: each source reads the range when it is made. */
    private val rangeChanged = Observer<String> { reloadReports.value = true }

    init {
        startDate.observeForever(rangeChanged)
        endDate.observeForever(rangeChanged)
    }

    override fun onCleared() {
        startDate.removeObserver(rangeChanged)
        endDate.removeObserver(rangeChanged)
    }
}
