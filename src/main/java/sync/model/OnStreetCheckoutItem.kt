package sync.model

import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/**
 * Home list row for an ongoing on-street ticket (checkout row); sortKey is the row layout the home adapter inflates.
 */
class OnStreetCheckoutItem : DatedRecord() {
    var response: OnStreetCheckoutResponse? = null

    override fun sortKey(): Int = 2131558605
}
