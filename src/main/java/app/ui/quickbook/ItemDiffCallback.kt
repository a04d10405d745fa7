/*
 * Decides when quick book rows match during paging diffs. Both checks use equals, so a changed
 * item counts as one row removed and another inserted, not as an update.
 */
package app.ui.quickbook

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<QuickBookModel>() {

    override fun areContentsTheSame(oldItem: QuickBookModel, newItem: QuickBookModel): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: QuickBookModel, newItem: QuickBookModel): Boolean {
        return oldItem == newItem
    }
}
