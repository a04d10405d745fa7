package app.reportlist

import androidx.recyclerview.widget.DiffUtil

/**
 * Reports are the same row when their ids match, date headers when their dates match; contents
 * compare the whole row.
 */
object ReportDiffCallback : DiffUtil.ItemCallback<ReportListRow>() {
    override fun areItemsTheSame(oldItem: ReportListRow, newItem: ReportListRow): Boolean {
        return when {
            oldItem is ReportItem && newItem is ReportItem -> oldItem.item.id == newItem.item.id
            oldItem is SeparatorItem && newItem is SeparatorItem -> oldItem.date == newItem.date
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: ReportListRow, newItem: ReportListRow): Boolean {
        return oldItem == newItem
    }
}
