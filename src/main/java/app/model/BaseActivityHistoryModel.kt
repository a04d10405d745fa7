package app.model

import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/**
 * One row of the on-street history list: the finished checkout record it shows ([response]) and
 * the event [type] it is emitted with when tapped (0 = open the details).
 */
class BaseActivityHistoryModel {
    var type: Int = 0
    var response: OnStreetCheckoutResponse? = null
}
