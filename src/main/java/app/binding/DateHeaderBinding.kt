package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Binding of activity_history_details: its root and the binding of the included toolbar layout
 * ([extra]); [kind] and [flag] are kept as the screen passes them (kind 3, no flag).
 */
class DateHeaderBinding(
    private val rootView: ConstraintLayout,
    val extra: Any,
    val kind: Int,
    val flag: Boolean
) : ViewBinding {
    override fun getRoot(): View = rootView
}
