/*
 * Tells ListAdapter when two records match. Both checks use equals, so any change to a record
 * makes DiffUtil treat it as a removed item plus a new one.
 */
package app.onstreet2

import androidx.recyclerview.widget.DiffUtil

object OnStreetDiffCallback : DiffUtil.ItemCallback<SyncOnStreetDataModel>() {

    override fun areItemsTheSame(
        oldItem: SyncOnStreetDataModel,
        newItem: SyncOnStreetDataModel
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: SyncOnStreetDataModel,
        newItem: SyncOnStreetDataModel
    ): Boolean {
        return oldItem == newItem
    }
}
