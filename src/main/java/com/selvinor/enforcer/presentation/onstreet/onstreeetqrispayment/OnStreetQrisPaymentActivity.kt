/*
 * Shows the on-street QRIS payment screen by putting the on-street payment fragment into the
 * container of the inherited QRIS payment layout, and offers two ways out: a new parking form, or
 * home.
 */
package com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment

import android.os.Bundle
import com.selvinor.enforcer.presentation.selectpayment.qris.QrisPaymentActivity
import dagger.hilt.android.AndroidEntryPoint
import app.onstreet.payment.OnStreetQrisPaymentFragment
import android.content.Intent
import app.util.AppNavigator
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import com.selvinor.enforcer.util.ActivityStack

@AndroidEntryPoint
class OnStreetQrisPaymentActivity : QrisPaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // commitNow attaches the fragment before onCreate returns; replace drops any fragment
        // already in that container, and a recreated activity gets a new fragment here too.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.second.id, OnStreetQrisPaymentFragment())
            .commitNow()
    }

    /** Opens a fresh parking form for the next ticket and closes this screen. */
    fun onClickStartAnotherTicket() {
        startActivity(Intent(this, ParkingDetailsActivity::class.java))
        finish()
    }

    /** Closes every screen and goes home. */
    fun onClickExitButton() {
        // The stack is cleared first so home opens with nothing left behind it.
        ActivityStack.finishAll()
        AppNavigator.openHome(this, false)
    }
}
