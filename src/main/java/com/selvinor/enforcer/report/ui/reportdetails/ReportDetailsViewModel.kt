package com.selvinor.enforcer.report.ui.reportdetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.booking.BookingSummary
import app.report.helpers.ReportRequestHelper

/**
 * The report details screen's state: [repository] loads one report
 * (GET onstreet/v1/on-street-reports/enforcer/{id}) and [bookingSummary] holds it for the screen.
 */
class ReportDetailsViewModel(val repository: ReportRequestHelper) : ViewModel() {
    val bookingSummary = MutableLiveData<BookingSummary>()
}
