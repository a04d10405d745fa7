package app.util

import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest

/*
 * The payment-category checks over any list of payments (the activity lists pass the filtered
 * payments of a checkout record); each hands a copy to the check of PaymentTypesKt.kt. Wallet
 * payments are the SELVINOR app-wallet ones.
 */
fun isAllCard(data: List<OnStreetPaymentRequest>): Boolean = isAllCard(ArrayList(data))

fun isAllCash(data: List<OnStreetPaymentRequest>): Boolean = isAllCash(ArrayList(data))

fun isAllQris(data: List<OnStreetPaymentRequest>): Boolean = isAllQris(ArrayList(data))

fun isAllWallet(data: List<OnStreetPaymentRequest>): Boolean = isAllSelvinor(ArrayList(data))
