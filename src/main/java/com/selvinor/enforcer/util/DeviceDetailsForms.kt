package com.selvinor.enforcer.util

import app.session2.SessionPrefs
import com.selvinor.enforcer.data.api.response.DeviceDetailBank
import com.selvinor.enforcer.data.api.response.GetDeviceDetailsResponse

// The call forms of the device-details helpers that the payment view models use.

/** The device details stored at sign-in, or null when none are stored. */
fun loadDeviceDetails(prefs: SessionPrefs): GetDeviceDetailsResponse? = prefs.loadDeviceDetails()

/** The bank configuration of this device for a card payment method. */
fun GetDeviceDetailsResponse.findBankByPaymentMethod(paymentMethod: String): DeviceDetailBank? =
    findBankByPaymentMethod(this, paymentMethod)
