package app.language

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.data.local.ReportStore

/**
 * A row of the language list: its binding (the tick image and the language name) and the context
 * that the saved language is read from.
 */
class LanguageViewHolder(val binding: ReportStore, val context: Context?) :
    RecyclerView.ViewHolder(binding.root)
