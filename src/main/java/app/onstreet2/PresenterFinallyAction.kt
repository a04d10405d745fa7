package app.onstreet2

import androidx.recyclerview.widget.RecyclerView
import app.activity.DatabaseHolder

/**
 * A row of the unsynced on-street list ([OnStreetAdapter]): its binding holds the sync button
 * (first), ticket number (second), last update (third) and payment (fourth).
 */
class PresenterFinallyAction(val binding: DatabaseHolder) : RecyclerView.ViewHolder(binding.root)
