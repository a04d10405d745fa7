package app.home

import android.view.View
import app.binding.EarningsBinding
import app.session2.SessionPrefs

/*
 * The dashboard's summary texts under the names the earnings result fills them by: the four texts
 * that HomeFragment.clearSummaryTexts resets (gross income and its transactions, the officer's
 * income and its transactions).
 */
val EarningsBinding.grossIncomeText: View get() = netSalesText
val EarningsBinding.grossTransactionsText: View get() = onStreetCountText
val EarningsBinding.officerIncomeText: View get() = reservationTotalText
val EarningsBinding.officerTransactionsText: View get() = reservationCountText

/**
 * The home screen's session, under the name the checkout result reads it by.
 */
val HomeFragment.sessionPrefs: SessionPrefs get() = sharedPref
