package app.ui.handlers

import androidx.recyclerview.widget.RecyclerView
import app.data.local.ReportStore

/**
 * A row of the BNI initialization list; its binding (ReportStore kind 6) holds the date text in
 * second and the married code in third.
 */
class BniItemViewHolder(val binding: ReportStore) : RecyclerView.ViewHolder(binding.root)
