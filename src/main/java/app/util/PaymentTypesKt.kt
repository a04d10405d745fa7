/*
 * Four predicates check whether every payment request in a list uses one given method type: card,
 * the named in-house method, cash or QRIS.
 */
package app.util

import app.constants.AppConstants
import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest

fun isAllCard(data: ArrayList<OnStreetPaymentRequest>): Boolean {
    // Returns false at the first mismatch; an empty list returns true, so for an empty list every
    // predicate holds at once.
    data.forEach {
        if(it.paymentMethodType!= AppConstants.CARD){
            return false
        }
    }
    return true
}

fun isAllSelvinor(data: ArrayList<OnStreetPaymentRequest>): Boolean {
    data.forEach {
        if(it.paymentMethodType!= AppConstants.SELVINOR){
            return false
        }
    }
    return true
}

fun isAllCash(data: ArrayList<OnStreetPaymentRequest>): Boolean {
    data.forEach {
        if(it.paymentMethodType!= AppConstants.CASH){
            return false
        }
    }
    return true
}

fun isAllQris(data: ArrayList<OnStreetPaymentRequest>): Boolean {
    data.forEach {
        if(it.paymentMethodType!= AppConstants.QRIS){
            return false
        }
    }
    return true
}
