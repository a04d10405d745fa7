/*
 * Turns each BniInitializationDataModel in the submitted list into a row showing its marriedCode
 * and its creation time. onCreateViewHolder inflates the row layout, checks for its two text views
 * and wraps them in a BniItemViewHolder. onBindViewHolder then fills those views for the item at
 * the given position.
 */
package app.ui.handlers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.data.local.ReportStore
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.util.EnforcerUtils

/**
 * The DiffUtil callback decides which rows change when submitList receives a new list.
 */
class BniAdapter(callback: DiffUtil.ItemCallback<BniInitializationDataModel>) :
    ListAdapter<BniInitializationDataModel, RecyclerView.ViewHolder>(callback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558469, parent, false)
        // Each required view is looked up in turn; the first missing one is reported.
        var id = 2131363587
        val secondaryText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363587)
        if (secondaryText != null) {
            id = 2131363590
            val primaryText = ViewBindings.findChildViewById<MaterialTextView>(view, 2131363590)
            if (primaryText != null) {
                return BniItemViewHolder(
                    ReportStore(view as LinearLayout, secondaryText, primaryText, 6)
                )
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder returns only BniItemViewHolder instances.
        val viewHolder = holder as BniItemViewHolder
        (viewHolder.binding.third as MaterialTextView).text = item.marriedCode

        // createdAt is read back as an ISO date-time, the form saveInitialization writes with an
        // offset, and is shown to the second.
        val dateTime = EnforcerUtils.parseIsoDateTime(item.createdAt)
        (viewHolder.binding.second as MaterialTextView).text = String.format(
            "Initialize at : %s", EnforcerUtils.formatDateTimeSeconds(dateTime)
        )
    }
}
