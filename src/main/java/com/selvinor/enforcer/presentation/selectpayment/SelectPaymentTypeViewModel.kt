/*
 * Builds the list of payment options the user can pick and records the pick. getPaymentMethods
 * reads a JSON string list from the session preferences and sorts the result. When CARD is present
 * it adds bank-specific card methods for the device's banks, and when QRIS is present it adds the
 * saved QRIS types. selectPaymentMethod maps one of those entries back to its payment type, stores
 * it in the two fields, then posts paymentSelection.
 */
package com.selvinor.enforcer.presentation.selectpayment

import androidx.lifecycle.ViewModel
import app.constant.Payment
import app.notification.MultiTypeHandler
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.model.PaymentMethod
import com.selvinor.enforcer.util.SingleLiveEvent
import com.selvinor.enforcer.util.loadDeviceDetails
import N1.n_2
import U1.a_2

class SelectPaymentTypeViewModel(
    val sharedPreferencesManager: SessionPrefs,
    val repository: MultiTypeHandler
) : ViewModel() {

    /**
     * Holds the payment type, the chosen method, and a value that is the bank code for cards,
     * "QRIS" for QRIS types and null otherwise.
     */
    val paymentSelection = SingleLiveEvent<Triple<String, String, String?>>()
    val paymentMethodsResult = SingleLiveEvent<ArrayList<PaymentMethod>>()
    val qrisTypesResult = SingleLiveEvent<Boolean>()
    val cardResult = SingleLiveEvent<String>()
    val loadingState = SingleLiveEvent<Boolean>()
    val errorState = SingleLiveEvent<Boolean>()
    val navigationEvent = SingleLiveEvent<Boolean>()
    val resetEvent = SingleLiveEvent<Pair<String, String>>()
    var selectedPaymentMethod: String = ""
    var selectedPaymentType: String = ""

    fun getPaymentMethods(): ArrayList<String> {
        // True when the stored JSON is missing or empty, so the branch below runs only when there
        // is something to parse.
        val listHasValues: Boolean = sharedPreferencesManager.preferences.getString("PAYMENT_METHOD_JSON", "").isNullOrEmpty()
        return if (!listHasValues){
            val gson = n_2()
            val paymentMethodsList: ArrayList<String> = gson.fromJson<Any>(sharedPreferencesManager.preferences.getString("PAYMENT_METHOD_JSON",""), a_2.getParameterized(ArrayList::class.java, String::class.java).type) as ArrayList<String>
            if (paymentMethodsList.isNotEmpty() && paymentMethodsList.contains("CARD")){
                val propertyMap = mapOf(
                    "BRI" to "BRI_BRIZZI",
                    "BNI" to "BNI_TAPCASH",
                    "MANDIRI" to "MANDIRI_EMONEY",
                    "BCA" to "BCA_FLAZZ",
                    "BANK_DKI" to "DKI_JAKCARD",
                )
                val deviceDetailsResponse = loadDeviceDetails(sharedPreferencesManager)
                val listBank = deviceDetailsResponse?.banks ?: emptyList()

                // Banks whose name has no key in propertyMap are dropped, and the original CARD
                // entry stays in the list. For example, stored ["CARD","CASH"] with device banks
                // BRI and BNI sorts to ["BNI_TAPCASH","BRI_BRIZZI","CARD","CASH"].
                val mappedBanks = listBank.mapNotNull { bankByIndex ->
                    propertyMap[bankByIndex.bankName]
                }
                paymentMethodsList.addAll(mappedBanks)
                paymentMethodsList.sortWith { first, second -> first.compareTo(second) }
            }
            if (paymentMethodsList.isNotEmpty() && paymentMethodsList.contains("QRIS")) {
                val savedQrisTypes: String? = sharedPreferencesManager.preferences.getString("QRIS_TYPE_LIST",null)
                // Only a null saved value gives an empty list here; a saved empty string splits
                // into one empty entry, which is added as it is.
                val splittedQrisTypes: List<String> = savedQrisTypes?.split(",")?.toTypedArray()?.toList() ?: emptyList()
                if (splittedQrisTypes.isEmpty()){
                    paymentMethodsList.add(Payment.QRIS_STATIC)
                }else{
                    for (type in splittedQrisTypes){
                        paymentMethodsList.add(type)
                    }
                }
                paymentMethodsList.sortWith { first, second -> first.compareTo(second) }
            }
            return paymentMethodsList
        } else {
            arrayListOf()
        }
    }

    /**
     * For example, "BRI_BRIZZI" gives ("CARD","BRI_BRIZZI","BRI_BRIZZI"), Payment.QRIS_STATIC
     * gives ("QRIS", QRIS_STATIC, "QRIS"), and "CASH" gives ("CASH","CASH",null).
     */
    fun selectPaymentMethod(paymentMethod: String) {
        // Must hold the same codes as propertyMap in getPaymentMethods; otherwise a bank entry
        // falls through and is treated as its own type.
        val bankPaymentMethods = listOf("MANDIRI_EMONEY", "BRI_BRIZZI", "BNI_TAPCASH", "BCA_FLAZZ", "DKI_JAKCARD")
        val isBank = bankPaymentMethods.contains(paymentMethod)
        val qrisMethods = listOf(Payment.QRIS_STATIC, Payment.QRIS_DYNAMIC)
        val isQris = qrisMethods.contains(paymentMethod)

        val paymentType = when {
            isBank -> "CARD"
            isQris -> "QRIS"
            else -> paymentMethod
        }
        selectedPaymentType = paymentType
        selectedPaymentMethod = paymentMethod
        val paymentMethodValue = when {
            isBank -> paymentMethod
            isQris -> "QRIS"
            else -> null
        }

        paymentSelection.value = Triple(paymentType, paymentMethod, paymentMethodValue)
    }
}
