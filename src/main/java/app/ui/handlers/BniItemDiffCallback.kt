/*
 * Treats two rows as the same item only when they are equal, so an entry whose fields change is
 * diffed as a removal plus an insertion.
 */
package app.ui.handlers

import androidx.recyclerview.widget.DiffUtil

object BniItemDiffCallback : DiffUtil.ItemCallback<BniInitializationDataModel>() {
    override fun areItemsTheSame(
        oldItem: BniInitializationDataModel,
        newItem: BniInitializationDataModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: BniInitializationDataModel,
        newItem: BniInitializationDataModel
    ): Boolean {
        return oldItem == newItem
    }
}
