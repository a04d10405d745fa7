/*
 * Shows a list of PaymentMethod entries, one row per item. onCreateViewHolder inflates a row,
 * checks that its three required child views exist, and wraps them with the shared clicks subject
 * in a PaymentMethodViewHolder. onBindViewHolder then fills that row's label, icon, checkbox and
 * enabled state from the item at its position. Changing items does not notify the adapter by
 * itself.
 */
package app.paymentlist

import app.activity.DatabaseHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.selvinor.enforcer.data.model.PaymentMethod
import com.selvinor.enforcer.util.font.GothamTextView
import constants.AppConstants
import app.printer.callback.ClickDispatcher
import rx.ClickSubject

class PaymentMethodAdapter(
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nullable, but binding and getItemCount read it with !!, so setting it to null makes them
     * throw NullPointerException.
     */
    var items: ArrayList<PaymentMethod>? = ArrayList()
    /**
     * One subject shared by every view holder this adapter creates.
     */
    val clicks = ClickSubject.create<Any>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558609, parent, false)
        val layout = view as ConstraintLayout
        // Holds the ID being looked up, so the thrown message names the first view that was
        // absent.
        var missingId = 2131363301
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131363301)
        if (icon != null) {
            missingId = 2131363308
            val checkIcon = ViewBindings.findChildViewById<ImageView>(view, 2131363308)
            if (checkIcon != null) {
                missingId = 2131363309
                val label = ViewBindings.findChildViewById<GothamTextView>(view, 2131363309)
                if (label != null) {
                    val binding = DatabaseHolder(layout, layout, icon, checkIcon, label, 6)
                    return PaymentMethodViewHolder(binding, clicks)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PaymentMethodViewHolder
        // position comes from RecyclerView and is below getItemCount, so it stays within items.
        val item = items!![position]
        val binding = viewHolder.binding

        // Update text content
        (binding.fourth as GothamTextView).text = item.paymentMethod

        // Determine icon based on payment method
        val icon = binding.second as ImageView
        // No else branch, so an unmatched method keeps whatever icon the recycled row showed
        // before.
        when (item.paymentMethod) {
            "CASH" -> icon.setImageResource(2131231011)
            "SELVINOR" -> icon.setImageResource(2131231012)
            "MANDIRI_EMONEY" -> icon.setImageResource(2131230941)
            "BRI_BRIZZI" -> icon.setImageResource(2131230904)
            "BNI_TAPCASH" -> icon.setImageResource(2131231062)
            "BCA_FLAZZ" -> icon.setImageResource(2131230954)
            "DKI_JAKCARD" -> icon.setImageResource(2131230975)
            // Replaces the label set above with fixed text.
            AppConstants.QRIS_METHOD -> {
                icon.setImageResource(2131231023)
                (binding.fourth as GothamTextView).text = "QRIS"
            }
            // Replaces the label with text from a string resource, read through the row's context.
            AppConstants.QRIS_METHOD_ALT -> {
                icon.setImageResource(2131231024)
                (binding.fourth as GothamTextView).text =
                    (binding.rootView as ConstraintLayout).context.getString(2131952059)
            }
        }

        // Update checkbox state
        (binding.third as ImageView).isSelected = item.isSelected

        // Set click listener
        val container: View = binding.first as ConstraintLayout
        // Set again on every bind so a recycled row points at its current item, not a previous
        // one.
        container.setOnClickListener(ClickDispatcher(7, viewHolder, item))

        // Apply visual state for enabled/disabled
        container.apply {
            // Disabled rows are dimmed to 30% opacity and stop taking clicks.
            if (item.isEnabled) {
                alpha = 1.0f
                isEnabled = true
            } else {
                alpha = 0.3f
                isEnabled = false
            }
        }
    }

    override fun getItemCount() = items!!.size
}
