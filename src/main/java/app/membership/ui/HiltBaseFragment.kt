/*
 * Gives a bottom-sheet fragment Hilt injection by lazily building one FragmentComponentManager per
 * instance and wrapping the host context and layout inflater with it. Attach drives the flow.
 * onAttach creates the context wrapper from super.getContext(), then injectFields pulls the
 * component from generatedComponent() and sets prefsManager and presenter. getContext and
 * initContextWrapper share contextWrapper and contextInitialized, so the wrapper is built once and
 * then reused.
 */
package app.membership.ui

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
import app.base2.BaseBottomSheetFragment
import app.language.OnstreetActivityDao

abstract class HiltBaseFragment : BaseBottomSheetFragment(), GeneratedComponentManager<Any> {

    /**
     * Volatile for the double-checked locking in a(). The unlocked read sees a fully set value,
     * and the lock keeps two threads from each creating a FragmentComponentManager.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentManagerLock = Any()
    var injected = false

    final override fun generatedComponent(): Any {
        var cm = componentManager
        if (cm == null) {
            synchronized(componentManagerLock) {
                var inner = componentManager
                if (inner == null) {
                    inner = FragmentComponentManager(this)
                    componentManager = inner
                }
                cm = inner
            }
        }
        return cm!!.generatedComponent()
    }

    var contextWrapper: ContextWrapper? = null
    var contextInitialized = false

    fun initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // When Hilt's getContext fix is disabled, this flag is true, so getContext keeps
            // returning the wrapper even after super.getContext() becomes null.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override fun getContext(): Context? {
        // Before first attach, or after detach with the fix enabled, this returns null rather than
        // building a wrapper over a null context.
        if (super.getContext() == null && !contextInitialized) {
            return null
        }
        initContextWrapper()
        return contextWrapper
    }

    final override fun onAttach(context: Context) {
        // androidx Fragment.onAttach(Context) forwards to onAttach(Activity) when the host is an
        // activity, so the two calls below usually find their work already done.
        super.onAttach(context)
        initContextWrapper()
        injectFields()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // Clones the inflater into a Hilt context wrapper, so views inflated by this fragment see
        // the fragment's component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this))
    }

    /**
     * The check passes on first attach, when no wrapper exists yet, or when FragmentComponentManager.findActivity(wrapper) is
     * this same activity.
     */
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = contextWrapper
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContextWrapper()
        injectFields()
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    // Injects the fragment's dependencies once, on first attach.
    fun injectFields() {
        if (!injected) {
            // The flag is set before injecting, so the second onAttach overload, or any later
            // attach, skips injection.
            injected = true
            val component = generatedComponent() as WelneMexDetailsAdapter
            // Precondition: the concrete fragment must be a TicketFragment, or this cast throws
            // ClassCastException during attach.
            val fragment = this as TicketFragment
            val activityComponent = component as app.factory.ActivityComponentHolder
            val appComponent = activityComponent.component
            val prefsProvider = appComponent.sharedPreferencesManager
            fragment.prefsManager = prefsProvider.get()
            val holder = activityComponent.fragment as TicketFragment
            val service = appComponent.createService()
            fragment.presenter = OnstreetActivityDao(holder, service)
        }
    }
}
