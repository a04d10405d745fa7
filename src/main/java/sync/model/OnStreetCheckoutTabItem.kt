package sync.model

import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse

/**
 * Home list row for a finished on-street ticket (tab row); sortKey is the row layout the home adapter inflates.
 */
class OnStreetCheckoutTabItem : DatedRecord() {
    var response: OnStreetCheckoutResponse? = null

    override fun sortKey(): Int = 2131558606
}
