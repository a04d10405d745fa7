package app.model

import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/**
 * One row of the active on-street list: the checkout record it shows ([response]) and the event
 * [type] it is emitted with when tapped (0 = open the record).
 */
class BaseActivityModel {
    var type: Int = 0
    var response: OnStreetCheckoutResponse? = null
}
