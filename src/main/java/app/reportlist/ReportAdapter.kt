/*
 * Binds paged rows to two view types, date separators and report rows. getItemViewType maps each
 * row to a type constant, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * then fills the holder, and blanks it when the row is a null placeholder. A report click goes
 * through openDetails. It launches the details activity for a result only when the context is a
 * ComponentActivity and clickHandler is set; otherwise it starts the activity plainly.
 */
package app.reportlist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.report.ui.reportdetails.ReportDetailsActivity
import com.selvinor.enforcer.util.EnforcerUtils

/**
 * Paged report list: report rows (plate and date) under date headers. A click on a report opens
 * its details; the details screen's result goes to [clickHandler].
 */
class ReportAdapter(diffCallback: DiffUtil.ItemCallback<ReportListRow>) :
    PagingDataAdapter<ReportListRow, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * While this is null, clicks open details without any result being delivered.
     */
    var clickHandler: ActivityResultCallback<ActivityResult>? = null

    override fun getItemViewType(position: Int): Int {
        // A null placeholder falls to else and so gets a report holder, which the null branch of
        // onBindViewHolder expects.
        return when (getItem(position)) {
            is SeparatorItem -> VIEW_TYPE_SEPARATOR
            else -> VIEW_TYPE_REPORT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_SEPARATOR) {
            SeparatorViewHolder(inflater.inflate(R.layout.item_report_separator, parent, false))
        } else {
            ReportViewHolder(inflater.inflate(R.layout.item_report, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = getItem(position)) {
            is SeparatorItem -> (holder as SeparatorViewHolder).date.text = row.date
            is ReportItem -> {
                val reportHolder = holder as ReportViewHolder
                reportHolder.plateNumber.text = row.item.vehiclePlateNumber
                // A null dateReported sets the text to null instead of leaving a recycled row's
                // old date.
                reportHolder.date.text = row.item.dateReported?.let {
                    EnforcerUtils.formatDateTimeMinutes(EnforcerUtils.parseIsoDateTime(it))
                }
                // Each bind sets a new listener, replacing the one left by the row this holder
                // showed before.
                reportHolder.itemView.setOnClickListener { openDetails(it, row.item.id) }
            }
            null -> {
                // A placeholder row stays blank and does nothing on click.
                if (holder is ReportViewHolder) {
                    holder.plateNumber.text = null
                    holder.date.text = null
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    private fun openDetails(view: View, reportId: Int) {
        val intent = Intent(view.context, ReportDetailsActivity::class.java).putExtra("REPORT_ID", reportId)
        val activity = view.context as? ComponentActivity
        val handler = clickHandler
        // A result needs a ComponentActivity's registry and a handler to receive it; lacking
        // either, the details open without one.
        if (activity == null || handler == null) {
            view.context.startActivity(intent)
            return
        }
        // A one-off registration: the launcher unregisters itself when the result arrives.
        var launcher: ActivityResultLauncher<Intent>? = null
        // This registry overload takes no lifecycle owner, so it can be called at click time but
        // must be unregistered by hand, which the callback does. The key is unique per click
        // through nanoTime. launcher is a nullable var because the callback refers to it before
        // register returns.
        launcher = activity.activityResultRegistry.register(
            "report_details_${System.nanoTime()}",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher?.unregister()
            handler.onActivityResult(result)
        }
        launcher.launch(intent)
    }

    class ReportViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val plateNumber: TextView = view.findViewById<TextView>(R.id.report_plate_number)!!
        val date: TextView = view.findViewById<TextView>(R.id.report_date)!!
    }

    class SeparatorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The separator layout's root must itself be a TextView, or this cast throws when the
         * holder is built.
         */
        val date: TextView = view as TextView
    }

    companion object {
        /**
         * getItemViewType returns these values, and onCreateViewHolder compares the view type
         * against them.
         */
        const val VIEW_TYPE_REPORT = 0
        const val VIEW_TYPE_SEPARATOR = 1
    }
}
