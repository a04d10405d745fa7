package app.ui.quickbook

import androidx.recyclerview.widget.RecyclerView
import io.sentry.internal.debugmeta.c

/**
 * The footer row of the quick-book list ([LoadStateFooterAdapter]): [binding] holds the row's
 * progress bar (kind 12).
 */
class WelneMexDetailsAdapter(val binding: c) : RecyclerView.ViewHolder(binding.root)
