/*
 * Holds state for a screen that observes it: the latest report response and an error message as
 * LiveData, plus single-shot events for photo, upload, submit, cancel and dismiss. The injected
 * store, use case, WorkManager and session preferences are public, and no method here posts to any
 * of these values.
 */
package com.selvinor.enforcer.report.ui.createreport

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import com.selvinor.enforcer.data.api.response.ReportLastResponse
import com.selvinor.enforcer.util.SingleLiveEvent
import javax.inject.Inject
import app.data.local.ReportStore
import app.session2.SessionPrefs
import payment.resolve.GetReportsUseCase

class CreateReportViewModel @Inject constructor(
    val reportRepository: ReportStore,
    val cacheStore: GetReportsUseCase,
    val workManager: WorkManager,
    val sharedPreferencesManager: SessionPrefs
) : ViewModel() {
    @JvmField
    val reportResult = MutableLiveData<ReportLastResponse>()
    val errorEvent = MutableLiveData<String>()
    val photoEvent = SingleLiveEvent<Boolean>()
    val uploadEvent = SingleLiveEvent<Any?>()
    val submitEvent = SingleLiveEvent<Boolean>()
    val cancelEvent = SingleLiveEvent<Boolean>()
    val dismissEvent = SingleLiveEvent<Boolean>()
}
