package com.selvinor.enforcer.presentation.selectpayment.qris

import android.os.Bundle
import app.payment.PaymentBaseActivity

/**
 * Base of the QRIS payment screens (a Hilt screen through PaymentBaseActivity): a toolbar whose back arrow goes through the back dispatcher,
 * over a container (binding.second) that the subclass fills with its payment fragment.
 */
open class QrisPaymentActivity : PaymentBaseActivity() {
    lateinit var binding: QrisPaymentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrisPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.first)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Registered back callbacks (the payment fragment's) get the event first.
        binding.first.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
