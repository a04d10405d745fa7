package com.selvinor.enforcer.presentation.onstreet.onstreeetqrispayment

import android.os.Bundle
import com.selvinor.enforcer.presentation.selectpayment.qris.QrisPaymentActivity
import dagger.hilt.android.AndroidEntryPoint
import app.onstreet.payment.OnStreetQrisPaymentFragment

@AndroidEntryPoint
class OnStreetQrisPaymentActivity : QrisPaymentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate so binding exists; commitNow attaches the fragment before
        // onCreate returns, replacing any restored one.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.second.id, OnStreetQrisPaymentFragment())
            .commitNow()
    }
}
