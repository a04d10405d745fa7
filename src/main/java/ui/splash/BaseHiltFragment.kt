/*
 * Wires Hilt into a dialog fragment by hand. It lazily builds one FragmentComponentManager, wraps
 * the host context and the layout inflater so lookups go through that component, and injects
 * dependencies once on attach. Both onAttach overloads create the wrapper first and then inject.
 * The Activity overload first checks that a repeat attach targets the same activity. inject casts
 * this to SplashFragment, so it works only for that subclass.
 */
package ui.splash

import dagger.hilt.android.internal.managers.FragmentComponentManager
import di.generated.GeneratedComponentManager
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
import app.session2.SessionPrefs

abstract class BaseHiltFragment : BaseDialogFragment(),
        GeneratedComponentManager<Any> {
    /**
     * Created once by initContextWrapper and kept; getContext returns it instead of the raw
     * context.
     */
    private var hiltContext: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after the superclass context has
     * become null.
     */
    private var contextInjected = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override fun generatedComponent(): Any {
        // Double-checked locking: the volatile field plus the lock let at most one manager be
        // built, and other threads see it fully constructed.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Will be set after [onAttach].
     */
    override fun getContext(): Context? {
        // Before attach, the superclass context is null; unless the fix flag is set, the result is
        // null rather than a wrapper around nothing.
        if (super.getContext() == null && !contextInjected) return null

        initContextWrapper()

        return hiltContext
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        initContextWrapper()
        inject()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated with this clone resolve their context through the Hilt wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        val ctx = hiltContext
        // If a wrapper exists from an earlier attach, its activity must be the same one; otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) === activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        )

        initContextWrapper()
        inject()
    }

    private fun initContextWrapper() {
        // Only the first call builds the wrapper; later attaches reuse it.
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        // Both onAttach overloads call inject, and this flag makes the second call do nothing.
        if (!injected) {
            injected = true
            // Throws ClassCastException if the component is not an ActivityComponentHolder or this
            // fragment is not a SplashFragment.
            val root = generatedComponent() as ActivityComponentHolder
            (this as SplashFragment).preferencesManager = root.appComponent.sharedPreferencesManager.get() as SessionPrefs
            root.fragment as SplashFragment
        }
    }
}
