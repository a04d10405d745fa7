/*
 * RecyclerView adapter that shows each OnStreetPaymentRequest in items as one row with a payment
 * method, an amount in IDR and a reference number. onCreateViewHolder inflates the row and binds
 * its three text views by hand into an ItemSensorBinding held by an OnStreetPaymentViewHolder.
 * onBindViewHolder then fills those views from the item at the given position.
 */
package app.onstreet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemSensorBinding
import com.selvinor.enforcer.data.api.request.OnStreetPaymentRequest
import com.selvinor.enforcer.util.font.GothamTextView
import java.text.DecimalFormat

class OnStreetPaymentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the RecyclerView queries the adapter, because getItemCount and
     * onBindViewHolder dereference it with !! and throw NullPointerException while it is null.
     */
    var items: ArrayList<OnStreetPaymentRequest>? = null

    override fun getItemCount(): Int {
        return items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(2131558600, parent, false)
        // Look up the row's text views one by one, remembering which id to report if one is missing
        var missingId = 2131362441
        val firstView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362441)
        if (firstView != null) {
            missingId = 2131362442
            val secondView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362442)
            if (secondView != null) {
                missingId = 2131362960
                val thirdView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362960)
                if (thirdView != null) {
                    val binding = ItemSensorBinding(view as ConstraintLayout, firstView, secondView, thirdView, 0)
                    return OnStreetPaymentViewHolder(binding)
                }
            }
        }
        // Reached when any of the three views is absent, so inflating a layout without them fails
        // here rather than at bind time.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items!![position]
        val viewHolder = holder as OnStreetPaymentViewHolder
        val item = data
        viewHolder.binding.apply {
            paymentMethodView.text = item.paymentMethodType
            // The amount is grouped with the default locale's separator, so 50000 shows as "IDR
            // 50,000" in an English locale.
            totalAmountView.text = "IDR ${DecimalFormat("#,###").format(item.totalAmount)}"
            refNumberView.text = item.refNumber
        }
    }

}
