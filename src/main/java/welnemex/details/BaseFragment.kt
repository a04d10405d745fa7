/*
 * Gives WelneMexDetailsFragment its Hilt setup. On the first attach, the host context is wrapped
 * by FragmentComponentManager, and from then on getContext and the layout inflater hand out that
 * wrapper instead of the raw context. inject() takes the component from generatedComponent() and
 * builds the presenter from it. The injected flag and the null check on the wrapper make a
 * repeated attach reuse what the first attach set up.
 */
package welnemex.details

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
import app.language.OnstreetActivityDao

/**
 * Base for WelneMexDetailsFragment (its Hilt base): it builds its component lazily, wraps the
 * fragment's context, and injects the presenter once when attached.
 */
abstract class BaseFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager that another
     * thread published.
     */
    @Volatile
    var viewComponentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var fragmentContextWrapper: ContextWrapper? = null
    /**
     * Read from FragmentGetContextFix together with the wrapper; when true, getContext returns the
     * wrapper even while super.getContext() is null.
     */
    var disableGetContext = false
    var injected = false

    final override fun generatedComponent(): Any {
        if (viewComponentManager == null) {
            synchronized(componentLock) {
                // The check is repeated under the lock so that two racing callers create only one
                // FragmentComponentManager.
                if (viewComponentManager == null) {
                    viewComponentManager = FragmentComponentManager(this)
                }
            }
        }
        return viewComponentManager!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // A detached fragment reports null, as the platform's getContext does, unless the fix flag
        // was set.
        return if (super.getContext() == null && !disableGetContext) null
        else {
            initializeComponentContext()
            fragmentContextWrapper
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * androidx's onAttach(Context) also calls onAttach(Activity), so both overloads can run for
     * one attach; the guards in initializeComponentContext and inject keep the work to once.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // A fragment kept across activities would carry a wrapper made for the old activity; the
        // very first attach has no wrapper yet, so it always passes.
        Preconditions.checkState(
            fragmentContextWrapper == null ||
                    FragmentComponentManager.findActivity(fragmentContextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned over a wrapper tied to this fragment, so inflated views get the
        // fragment-bound context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    fun initializeComponentContext() {
        // Only the first call builds the wrapper; later calls keep it, and onAttach(Activity)
        // checks against it.
        if (fragmentContextWrapper == null) {
            fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun inject() {
        if (!injected) {
            injected = true
            // The casts only hold for WelneMexDetailsFragment; any other subclass throws
            // ClassCastException here.
            val component = generatedComponent() as ActivityComponentHolder
            (this as WelneMexDetailsFragment).presenter = OnstreetActivityDao(
                component.fragment as WelneMexDetailsFragment, component.appComponent.createService()
            )
        }
    }
}
