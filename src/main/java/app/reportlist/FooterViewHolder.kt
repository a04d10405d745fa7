package app.reportlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLoadStateFooterBinding

/**
 * Footer row of the report list; its view is the append progress bar.
 */
class FooterViewHolder(val binding: ItemLoadStateFooterBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): FooterViewHolder {
            return FooterViewHolder(ItemLoadStateFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
