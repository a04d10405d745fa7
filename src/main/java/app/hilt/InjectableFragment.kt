/*
 * Builds the component manager lazily under a lock, wraps the host context so Hilt can resolve
 * this fragment's component, and injects members at most once. Both onAttach overloads run the
 * same steps in order: create the context wrapper if it is missing, then inject. injectFragment
 * casts the generated component to FragmentComponent and ActivityComponentHolder, and casts this
 * to OnStreetActivityFragment, so injection works only for such a subclass whose component
 * implements both. getContext and onGetLayoutInflater hand out wrapped contexts rather than the
 * raw host ones.
 */
package app.hilt

import dagger.hilt.android.internal.managers.FragmentComponentManager
import d5.h
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import android.content.ContextWrapper

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.activity.DatabaseHolder
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import app.factory.AppComponent
import app.session2.SessionPrefs

/**
 * Hilt base for [OnStreetActivityFragment]: supplies the component context and injects the
 * fragment's presenter and session preferences once it is attached.
 */
abstract class InjectableFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Created once from super.getContext() and never cleared, so a later attach reuses it.
     * onAttach(Activity) checks that its activity is still the same one.
     */
    var contextWrapper: ContextWrapper? = null
    /**
     * When true, getContext keeps returning the wrapper even after super.getContext() has gone
     * null on detach.
     */
    var contextInjected = false
    /**
     * Volatile so that the unlocked null check in generatedComponent sees an instance fully
     * published by another thread.
     */
    @Volatile var componentManager: h? = null
    val componentLock = Any()
    var injectionStarted = false

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                // Checked again inside the lock so that two threads racing past the first check do
                // not both create a manager.
                if (componentManager == null) {
                    componentManager = h(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // Returns null only when the fragment is detached and the flag is off. Otherwise it builds
        // the wrapper if needed.
        if (super.getContext() == null && !contextInjected) return null
        initContextWrapper()
        return contextWrapper
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectFragment()
    }

    /**
     * Both overloads can run for a single attach. The null check in initContextWrapper and
     * injectionStarted turn the repeat into a no-op.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws IllegalStateException when the existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper!!) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                    + " should not be retained."
        )
        initContextWrapper()
        injectFragment()
    }

    final override fun onGetLayoutInflater(savedInstanceState: android.os.Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // cloneInContext keeps the inflater's settings but inflates views with a context tied to
        // this fragment's component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectFragment() {
        if (injectionStarted) return
        // Set before the work starts, so an injection that throws is not retried on a later
        // attach.
        injectionStarted = true

        val fragmentComponent = generatedComponent() as FragmentComponent
        val target = this as OnStreetActivityFragment
        val holder = fragmentComponent as ActivityComponentHolder
        val inner = holder.fragment as OnStreetActivityFragment
        val appComponent = holder.appComponent

        // The presenter gets the fragment stored in the component holder, a service, the
        // repository and the session preferences, all taken from the app component.
        target.presenter = DatabaseHolder(
            inner,
            appComponent.createService(),
            AppComponent.createOnStreetActivityRepo(appComponent),
            appComponent.sharedPreferencesManager.get() as SessionPrefs,
        )
        target.sharedPreferencesManager = appComponent.sharedPreferencesManager.get() as SessionPrefs
    }
}
