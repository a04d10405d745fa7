package app.model

import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/** The checkout record of a list row, under the names the presenter callbacks write it by. */
var BaseActivityModel.onStreetCheckout: OnStreetCheckoutResponse?
    get() = response
    set(value) {
        response = value
    }

var BaseActivityHistoryModel.checkout: OnStreetCheckoutResponse?
    get() = response
    set(value) {
        response = value
    }
