package welnemex.details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/*
 * The details screen's binding (FormLayoutBinding) keeps its views as plain Views; these read them
 * as what they are: text views, the history list and its refresh layout.
 */
internal var View.text: CharSequence?
    get() = (this as TextView).text
    set(value) {
        (this as TextView).text = value
    }

internal fun View.setTextColor(color: Int) = (this as TextView).setTextColor(color)

internal var View.layoutManager: RecyclerView.LayoutManager?
    get() = (this as RecyclerView).layoutManager
    set(value) {
        (this as RecyclerView).layoutManager = value
    }

internal var View.adapter: RecyclerView.Adapter<*>?
    get() = (this as RecyclerView).adapter
    set(value) {
        (this as RecyclerView).adapter = value
    }

internal fun View.setOnRefreshListener(listener: () -> Unit) =
    (this as SwipeRefreshLayout).setOnRefreshListener { listener() }
