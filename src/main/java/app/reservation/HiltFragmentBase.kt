/*
 * Supplies the Hilt plumbing for ReservationListFragment. It lazily builds a
 * FragmentComponentManager, wraps the fragment's context and layout inflater in Hilt context
 * wrappers, and injects the presenter and session prefs on the first attach. Both onAttach
 * overloads call ensureViewComponent and then injectOnce, so injection happens whichever overload
 * the framework calls first. injectOnce casts this to ReservationListFragment, so that is the only
 * subclass it supports.
 */
package app.reservation

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import android.content.ContextWrapper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import presentation.ReservationPresenterImpl
import app.session2.SessionPrefs

abstract class HiltFragmentBase : BaseDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Volatile so a thread reading it outside the lock sees a fully built manager.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Guards injectOnce so that a second attach does not replace the presenter or prefs.
     */
    private var injected = false
    private var viewComponentManager: ContextWrapper? = null
    /**
     * True when the get-context fix is disabled; getContext then keeps returning the wrapper even
     * after the host context is gone.
     */
    private var contextChecked: Boolean = false

    // Lazily creates the component manager with double-checked locking
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Returns null only when there is no host context and contextChecked is false; otherwise
        // it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !contextChecked) {
            return null
        } else {
            ensureViewComponent()
            return viewComponentManager
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureViewComponent()
        injectOnce()
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated through this inflater receive the Hilt wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    protected fun ensureViewComponent() {
        if (viewComponentManager == null) {
            viewComponentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun injectOnce() {
        if (!injected) {
            injected = true
            // Any other subclass fails here with a ClassCastException.
            val fragment = (this as ReservationListFragment)
            val activityComponentHolder = generatedComponent() as ActivityComponentHolder
            val appComponent = activityComponentHolder.appComponent
            // The presenter's view is the holder's fragment, not necessarily this instance.
            fragment.presenter = ReservationPresenterImpl(activityComponentHolder.fragment as ReservationListFragment, appComponent.service())
            fragment.sharedPreferencesManager = appComponent.sharedPreferencesManagerProvider.get() as SessionPrefs
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperContext = viewComponentManager
        // This passes when no wrapper exists yet or when the wrapper belongs to this same
        // activity, so attaching again to a different activity throws.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) === activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.")
        ensureViewComponent()
        injectOnce()
    }
}
