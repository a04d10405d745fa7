/*
 * Reads cached device details and looks up banks in them: loadDeviceDetails turns the JSON saved
 * in preferences back into a response with Gson, and findBankByPaymentMethod returns the first
 * bank whose name matches a payment method, or null.
 */
package com.selvinor.enforcer.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.data.api.response.DeviceDetailBank
import com.selvinor.enforcer.data.api.response.GetDeviceDetailsResponse
import app.session2.SessionPrefs

val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

fun findBankByPaymentMethod(
    response: GetDeviceDetailsResponse,
    paymentMethod: String
): DeviceDetailBank? {

    // Uses the text before the first underscore, e.g. FOO_VA gives FOO, while one payment method
    // is mapped to a fixed bank name instead.
    val paymentMethodName = if (paymentMethod == "DKI_JAKCARD") "BANK_DKI"
    else paymentMethod.split("_".toRegex())[0]

    for (bank in response.banks) {
        if (paymentMethodName == bank.bankName)
            return bank
    }

    return null
}

fun SessionPrefs.loadDeviceDetails(): GetDeviceDetailsResponse? {
    if (prefs.getString("DEVICE_DETAILS", "") != "")
        return Gson().fromJson(
            prefs.getString("DEVICE_DETAILS", ""),
            object : TypeToken<GetDeviceDetailsResponse>() {}.type
        )

    return null
}
