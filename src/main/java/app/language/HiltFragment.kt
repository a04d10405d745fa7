/*
 * Gives the fragment a component-aware context, builds its Hilt component lazily, and injects the
 * presenter when it is attached. Both onAttach overloads run the same sequence: initContext
 * creates the wrapper context once, then injectOnce fills LanguageFragment.presenter from the
 * generated component. getContext and onGetLayoutInflater then hand out that wrapper instead of
 * the raw host context. The cached wrapper, the injected flag and the lock-guarded component
 * manager are shared by all of these calls.
 */
package app.language

import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.generated.GeneratedComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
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

abstract class HiltFragment : BaseDialogFragment(), GeneratedComponentManager<Any?> {

    /**
     * Created once by initContext and returned by getContext in place of the host's own context.
     */
    var componentContext: ContextWrapper? = null

    /**
     * Read from the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * even while super.getContext() is null.
     */
    var contextInjected = false

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    val componentLock = Any()

    /**
     * Both onAttach overloads call injectOnce, so this flag keeps the presenter from being rebuilt
     * on a second attach.
     */
    var injected = false

    final override fun getContext(): Context? {
        // A detached fragment returns null here unless the fix flag above was set.
        return if (super.getContext() != null || contextInjected) {
            initContext()
            return componentContext
        } else null
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        injectOnce()
    }

    /**
     * The cloned inflater carries the component wrapper, so views inflated through it can reach
     * the fragment's component.
     */
    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    fun initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectOnce() {
        if (!injected) {
            // Set before the component is resolved, so a nested or repeated call returns at once.
            injected = true
            // Resolve the fragment component and build the presenter from it
            val injector = generatedComponent() as LanguageFragmentInjector
            // These casts hold only for LanguageFragment under ActivityComponentHolder. Any other
            // subclass throws ClassCastException here.
            val languageFragment = this as LanguageFragment
            val fragmentComponent = injector as ActivityComponentHolder
            val appComponent = fragmentComponent.appComponent
            languageFragment.presenter = OnstreetActivityDao(
                fragmentComponent.fragment as LanguageFragment,
                appComponent.sessionPrefsProvider.get() as SessionPrefs
            )
            appComponent.sessionPrefsProvider.get()
        }
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The wrapper is cached, so a second attach to a different activity would leave it
        // pointing at the old one; this check rejects that case.
        Preconditions.checkArgument(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! " +
                "Hilt Fragments should not be retained."
        )
        initContext()
        injectOnce()
    }

    final override fun generatedComponent(): Any {
        // Double-checked locking: the lock is taken only while no manager exists, and the second
        // check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}
