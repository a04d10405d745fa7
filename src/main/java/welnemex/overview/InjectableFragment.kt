package welnemex.overview

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import app.language.OnstreetActivityDao

/**
 * Base for SensorListFragment. It builds its component lazily, wraps the fragment's context, and
 * injects the presenter once when attached.
 */
abstract class InjectableFragment : BaseDialogFragment(), f5.b_2<Any?> {

    /**
     * Volatile so a thread that skips the lock still sees a fully built manager.
     */
    @Volatile
    var viewComponentManager: d5.h? = null
    val componentLock = Any()
    var fragmentContextWrapper: d5.n_2? = null
    var disableGetContext = false
    var injected = false

    final override fun a(): Any? {
        if (viewComponentManager == null) {
            synchronized(componentLock) {
                // The check is repeated under the lock so that two racing callers create only one
                // d5.h.
                if (viewComponentManager == null) {
                    viewComponentManager = d5.h(this)
                }
            }
        }
        return viewComponentManager!!.a()
    }

    final override fun getContext(): Context? {
        // Before attach this returns null unless disableGetContext is set. Otherwise it returns
        // the wrapper, never the raw context.
        return if (super.getContext() == null && !disableGetContext) null
        else {
            initializeComponentContext()
            fragmentContextWrapper
        }
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return c5.d_2.b(this, super.getDefaultViewModelProviderFactory())
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both onAttach overloads run the same pair of calls. Each one is guarded, so running both
        // on one attach has no extra effect.
        initializeComponentContext()
        inject()
    }


    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The wrapper is made once and never replaced, so a later attach to a different activity
        // fails here.
        U0.H4_2.a(
            fragmentContextWrapper == null ||
                    d5.h.c(fragmentContextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated by this fragment get the wrapped context rather than the activity's.
        return inflater.cloneInContext(d5.n_2(inflater, this))
    }

    fun initializeComponentContext() {
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = d5.n_2(super.getContext(), this)
            disableGetContext = U0.w4_2.a(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeat attach never builds a second
            // presenter.
            injected = true
            // The casts only hold for SensorListFragment; any other subclass throws
            // ClassCastException here.
            val component = a() as SensorListFragmentInjector as ActivityComponentHolder
            (this as SensorListFragment).presenter =
                OnstreetActivityDao(component.fragment as SensorListFragment, component.component.service())
        }
    }
}
