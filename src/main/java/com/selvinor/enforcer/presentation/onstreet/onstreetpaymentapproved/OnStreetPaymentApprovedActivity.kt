/*
 * Shows the receipt for an approved on-street payment by passing the parcelled payment data from
 * the launching intent, unchanged, into a ReceiptFragment under the same key. Back navigation
 * depends on the stored device details. In toll mode it restarts the parking details flow through
 * the card reader helper. Otherwise it clears the activity stack and opens home.
 */
package com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved

import android.os.Bundle
import app.core.PsamCardReader
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.util.ActivityStack
import com.selvinor.enforcer.util.loadDeviceDetails
import javax.inject.Inject
import app.util.AppNavigator
import app.session2.SessionPrefs
import printing.receipt.ReceiptBaseActivity
import printing.receipt.ReceiptFragment

class OnStreetPaymentApprovedActivity : ReceiptBaseActivity() {

    companion object {
        /**
         * The key is built from the class name so it is unique to this screen, and the same key
         * serves as both the intent extra and the fragment argument.
         */
        val PAYMENT_APPROVED_DATA_EXTRA: String =
            "${OnStreetPaymentApprovedActivity::class.java.name}_EXTRA_PAYMENT_APPROVED_DATA"
    }

    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onstreet_payment_approved)

        // This is null when the extra is missing, and that null is passed to the fragment as it
        // is.
        val onstreetPaymentApproved =
            intent.getParcelableExtra<OnStreetPaymentApprovedMapper>(PAYMENT_APPROVED_DATA_EXTRA)

        addFragment(
            R.id.container,
            ReceiptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PAYMENT_APPROVED_DATA_EXTRA, onstreetPaymentApproved)
                }
            },
            OnStreetPaymentApprovedActivity::class.java.name
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // If no device details are stored, the safe call yields null and the comparison is false,
        // so the home path is taken.
        if (sharedPreferencesManager.loadDeviceDetails()?.onStreetDeviceType == "TOLL_MODE") {
            PsamCardReader.startParkingDetails(this)
        } else {
            ActivityStack.finishAll()
            AppNavigator.openHome(this, false)
        }
    }
}
