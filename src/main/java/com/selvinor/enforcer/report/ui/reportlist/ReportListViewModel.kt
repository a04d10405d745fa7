package com.selvinor.enforcer.report.ui.reportlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the report list screen: the date range shown (formatted "dd MMM yyyy"), and the
 * signals the screen observes.
 */
class ReportListViewModel : ViewModel() {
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

    /** The id of the report whose details a row click asks to open. */
    val onRedirect = MutableLiveData<Int>()
}
