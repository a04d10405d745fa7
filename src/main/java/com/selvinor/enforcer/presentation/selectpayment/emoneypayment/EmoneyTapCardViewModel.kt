/*
 * Turns the card payment method the user chose into the PSAM configuration for that bank. It posts
 * that configuration on the bank's own event, paired with the caller's request code. Each value
 * comes from the matching bank entry in the device details saved in the session preferences.
 * startConfig keeps its inputs so that retryConfig can repeat it. buildCardLogRequest posts a
 * fixed-order list describing one card attempt on cardLogs.
 */
package com.selvinor.enforcer.presentation.selectpayment.emoneypayment

import androidx.lifecycle.ViewModel
import app.session2.SessionPrefs
import com.selvinor.enforcer.util.SingleLiveEvent
import com.selvinor.enforcer.util.findBankByPaymentMethod
import com.selvinor.enforcer.util.loadDeviceDetails
import com.selvinor.library.valbelor.manager.bca_flazz.PsamBcaConfigData
import com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData
import com.selvinor.library.valbelor.manager.bri_brizzi.PsamBriConfigData
import com.selvinor.library.valbelor.manager.dki_jackcard.PsamDkiJakCardConfigData
import com.selvinor.library.valbelor.manager.emoney_mandiri.PsamMandiriConfigData

class EmoneyTapCardViewModel(
    val sharedPreferencesManager: SessionPrefs
) : ViewModel() {

    /**
     * There is one event per bank, so observers tell banks apart by which event fires and use the
     * Int to match the config to its request.
     */
    val mandiriConfig = SingleLiveEvent<Pair<PsamMandiriConfigData, Int>>()
    val briConfig = SingleLiveEvent<Pair<PsamBriConfigData, Int>>()
    val bniConfig = SingleLiveEvent<Pair<PsamBniConfigData, Int>>()
    val bcaConfig = SingleLiveEvent<Pair<PsamBcaConfigData, Int>>()
    val dkiConfig = SingleLiveEvent<Pair<PsamDkiJakCardConfigData, Int>>()

    val loadingState = SingleLiveEvent<Boolean>()
    val cardLogs = SingleLiveEvent<List<String>>()

    /**
     * Kept from the last startConfig call for retryConfig; before any call, a retry uses an empty
     * method and posts nothing.
     */
    var requestCode = 0
    var selectedPaymentMethod = ""

    /**
     * A method outside the five bank codes posts nothing. A missing config entry or slot number
     * gives slot 0.
     */
    fun startConfig(requestCode: Int, paymentMethod: String) {
        this.requestCode = requestCode
        this.selectedPaymentMethod = paymentMethod
        val deviceDetailsResponse = loadDeviceDetails(sharedPreferencesManager)

        if (paymentMethod == "BRI_BRIZZI") {
            val briEmoneyConfig = deviceDetailsResponse?.findBankByPaymentMethod("BRI_BRIZZI")

            val psamBriConfigData = PsamBriConfigData(
                briEmoneyConfig?.referenceNumber ?: "",
                briEmoneyConfig?.batchNumber ?: "",
                briEmoneyConfig?.processingCode ?: "",
                briEmoneyConfig?.bankMid ?: "",
                briEmoneyConfig?.bankTid ?: "",
                briEmoneyConfig?.slotNumber?.toInt() ?: 0
            )

            briConfig.postValue(Pair(psamBriConfigData, requestCode))
        } else if (paymentMethod == "MANDIRI_EMONEY") {
            val mandiriEmoneyConfig = deviceDetailsResponse?.findBankByPaymentMethod("MANDIRI_EMONEY")

            // Unlike the BRI branch, a missing config or field here becomes the text "null"
            // through the string template rather than an empty string; the BNI, BCA and DKI
            // branches do the same.
            val mandiriConfigData = PsamMandiriConfigData(
                "${mandiriEmoneyConfig?.bankTid}",
                "${mandiriEmoneyConfig?.institutionId}",
                "${mandiriEmoneyConfig?.pinCode}",
                "${mandiriEmoneyConfig?.pinNumber}",
                mandiriEmoneyConfig?.slotNumber?.toInt() ?: 0
            )

            mandiriConfig.postValue(Pair(mandiriConfigData, requestCode))
        } else if (paymentMethod == "BNI_TAPCASH") {
            val bniEmoneyConfig = deviceDetailsResponse?.findBankByPaymentMethod("BNI_TAPCASH")

            val psamBniConfigData = PsamBniConfigData(
                "${bniEmoneyConfig?.bankTid}",
                "${bniEmoneyConfig?.marriedCode}",
                bniEmoneyConfig?.slotNumber?.toInt() ?: 0
            )

            bniConfig.postValue(Pair(psamBniConfigData, requestCode))
        } else if (paymentMethod == "BCA_FLAZZ") {
            val bcaFlazzConfig = deviceDetailsResponse?.findBankByPaymentMethod("BCA_FLAZZ")

            val psamBcaConfigData = PsamBcaConfigData(
                "${bcaFlazzConfig?.bankTid}",
                "${bcaFlazzConfig?.bankMid}",
                bcaFlazzConfig?.slotNumber?.toInt() ?: 0
            )

            bcaConfig.postValue(Pair(psamBcaConfigData, requestCode))
        } else if (paymentMethod == "DKI_JAKCARD") {
            val dkiJakcardConfig = deviceDetailsResponse?.findBankByPaymentMethod("DKI_JAKCARD")

            val psamDkiJakCardConfigData = PsamDkiJakCardConfigData(
                "${dkiJakcardConfig?.bankTid}",
                "${dkiJakcardConfig?.bankMid}",
                dkiJakcardConfig?.slotNumber?.toInt() ?: 0
            )

            dkiConfig.postValue(Pair(psamDkiJakCardConfigData, requestCode))
        }

    }

    fun retryConfig() {
        // Clears the loading flag before rebuilding the config from the saved request code and
        // method.
        loadingState.postValue(false)
        startConfig(requestCode, selectedPaymentMethod)
    }

    fun buildCardLogRequest(cardNumber: String, log: String, paymentMethod: String, status: Int) {
        val deviceDetailsResponse = loadDeviceDetails(sharedPreferencesManager)

        val emoneyConfig = deviceDetailsResponse?.findBankByPaymentMethod(paymentMethod)

        val tid = "${emoneyConfig?.bankTid}"
        val mid = "${emoneyConfig?.bankMid}"
        val deviceId = deviceDetailsResponse?.id.toString()

        // Readers of cardLogs rely on this order: card number, status, log, tid, mid, device id.
        // For example, status 1 becomes "1". If the device details are missing, the device id is
        // the text "null".
        val logs = listOf(cardNumber, status.toString(), log, tid, mid, deviceId)

        cardLogs.postValue(logs)
    }
}
