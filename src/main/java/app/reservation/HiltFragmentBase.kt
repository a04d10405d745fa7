package app.reservation

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import presentation.ReservationPresenterImpl
import app.session2.SessionPrefs

/**
 * Only ReservationListFragment may extend this class, because injectOnce casts this to it.
 * Injection happens once, on whichever onAttach overload runs first.
 */
abstract class HiltFragmentBase : BaseDialogFragment(), f5.b_2<Any> {

    @Volatile
    private var componentManager: d5.h? = null
    private val componentLock = Any()
    private var injected = false
    private var viewComponentManager: d5.n_2? = null
    private var contextChecked: Boolean = false

    // Lazily creates the component manager with double-checked locking
    override fun a(): Any {
        // @Volatile lets the unlocked first check see a fully published instance, and the second
        // check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = d5.h(this)
                }
            }
        }
        return componentManager!!.a()
    }

    override fun getContext(): Context? {
        // Returns null only before attach while contextChecked is false. Otherwise it returns
        // viewComponentManager in place of the base context.
        if (super.getContext() == null && !contextChecked) {
            return null
        } else {
            ensureViewComponent()
            return viewComponentManager
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = c5.d_2.b(this, super.getDefaultViewModelProviderFactory())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureViewComponent()
        injectOnce()
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Inflates through a clone, so the inflater returned by super is left unchanged.
        return inflater.cloneInContext(d5.n_2(inflater, this))
    }

    protected fun ensureViewComponent() {
        if (viewComponentManager == null) {
            viewComponentManager = d5.n_2(super.getContext(), this)
            contextChecked = U0.w4_2.a(super.getContext())
        }
    }

    private fun injectOnce() {
        // The flag is set before injecting, so the second onAttach call does nothing.
        if (!injected) {
            injected = true
            val fragment = (this as ReservationListFragment)
            val activityComponentHolder = a() as ActivityComponentHolder
            val appComponent = activityComponentHolder.appComponent
            fragment.presenter = ReservationPresenterImpl(activityComponentHolder.fragment as ReservationListFragment, appComponent.service())
            fragment.sharedPreferencesManager = appComponent.sharedPreferencesManagerProvider.get() as SessionPrefs
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperContext = viewComponentManager
        // On the first attach the condition holds because viewComponentManager is still null. On
        // any later attach the activity must match.
        U0.H4_2.a(
                wrapperContext == null || d5.h.c(wrapperContext) === activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.")
        ensureViewComponent()
        injectOnce()
    }
}
