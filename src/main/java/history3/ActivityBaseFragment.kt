/*
 * Injects ActivityHistoryFragment through Hilt's generated component. The first attach wraps the
 * host context in a component context, then assigns a ReportStore presenter and the session
 * preferences. Later attaches only check that the host has not changed. generatedComponent creates
 * its manager on first use behind a lock, while getContext and onGetLayoutInflater return wrappers
 * tied to this fragment. ensureComponentContext must run before injectFragment, the order both
 * onAttach overloads keep.
 */
package history3

import dagger.hilt.android.internal.managers.FragmentComponentManager
import d5.h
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
import app.session2.SessionPrefs
import app.data.local.ReportStore
import app.factory.ActivityComponentHolder

abstract class ActivityBaseFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: h? = null
    private var componentContext: ContextWrapper? = null
    private val componentLock = Any()
    /**
     * When true, getContext returns the component wrapper even while the fragment has no host
     * context.
     */
    private var contextReady = false
    private var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) synchronized(componentLock) {
            if (componentManager == null) {
                componentManager = h(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Before the first attach, or after detach while contextReady is false, there is nothing
        // to wrap, so null is returned.
        if (super.getContext() == null && !contextReady) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureComponentContext()
        injectFragment()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    private fun ensureComponentContext() {
        if (componentContext == null) {
            // Built only once and reused afterwards, which is why onAttach(Activity) checks that
            // the activity is the same.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun injectFragment() {
        if (!injected) {
            injected = true
            // The casts require an ActivityComponentHolder component and an
            // ActivityHistoryFragment instance; any other subclass fails with ClassCastException.
            // Guarded by injected, so this runs once per instance.
            val componentHolder = generatedComponent() as ActivityComponentHolder
            (this as ActivityHistoryFragment).presenter = ReportStore(
                componentHolder.fragment as ActivityHistoryFragment,
                componentHolder.appComponent.createService(),
                componentHolder.appComponent.sharedPreferencesManager.get() as SessionPrefs
            )
            val factory = componentHolder.appComponent.sharedPreferencesManager
            (this as ActivityHistoryFragment).sharedPreferencesManager = factory.get() as SessionPrefs
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // Throws IllegalStateException when a wrapper from an earlier attach belongs to a
        // different activity.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be " +
                    "retained."
        )
        ensureComponentContext()
        injectFragment()
    }

}
