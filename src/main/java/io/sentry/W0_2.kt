package io.sentry

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * An R8-merged class under a Sentry short name. [kind] 0 is the view binding of the screens' toolbar
 * (e(view) binds it; the toolbar is both the root [n] and [o]); kind 3 holds the Context that
 * MultiTypeHandler kind 4 keeps in [n].
 */
class W0_2(@JvmField val n: Any?, @JvmField val kind: Int) : ViewBinding {

    /** The toolbar of a kind-0 binding. */
    @JvmField
    val o: Any? = if (kind == 0) n else null

    override fun getRoot(): View = n as View

    companion object {
        /** Binds the toolbar [view]. */
        @JvmStatic
        fun e(view: View): W0_2 = W0_2(view, 0)
    }
}
