/*
 * Gives a dialog fragment dependency injection through Hilt's generated component. On the first
 * attach it wraps the host context, then fills the subclass's presenter and session preferences
 * once. generatedComponent builds its manager lazily under a lock. getContext and
 * onGetLayoutInflater both hand out wrappers tied to this fragment, so lookups and inflated views
 * see the component. Both onAttach overloads run the context step before the injection step.
 */
package history2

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
import app.factory.ActivityComponentHolder
import app.integration.adapters.ComponentHolder

abstract class OnStreetBaseFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: h? = null
    private var componentContext: ContextWrapper? = null
    /**
     * Set from the get-context fix flag. When true, getContext keeps returning the wrapper after
     * the host context is gone, instead of null.
     */
    private var contextReady = false
    /**
     * Guards injectFragment, so attaching through both onAttach overloads injects only once.
     */
    private var injected = false

    private val componentLock = Any()

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = h(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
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
        // The inflater is cloned around a wrapper of this fragment, so views it inflates get a
        // context tied to the component.
        return layoutInflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(
                layoutInflater,
                this
            )
        )
    }

    private fun ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    private fun injectFragment() {
        if (!injected) {
            injected = true
            // The component must be an ActivityComponentHolder and this instance an
            // OnStreetBaseFragment2, or the casts throw ClassCastException during attach. The
            // presenter is built from the holder's fragment, the service from createService and
            // the session preferences.
            val componentHolder = generatedComponent() as ActivityComponentHolder
            (this as OnStreetBaseFragment2).presenter = ComponentHolder(
                componentHolder.fragment as OnStreetBaseFragment2,
                componentHolder.appComponent.createService(),
                componentHolder.appComponent.sharedPreferencesManager.get() as SessionPrefs
            )
            val factory = componentHolder.appComponent.sharedPreferencesManager
            (this as OnStreetBaseFragment2).sharedPreferencesManager = factory.get() as SessionPrefs
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = componentContext
        // Fails when a wrapper from an earlier attach belongs to a different activity, since the
        // wrapper is built only once and would keep pointing at the old host.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be" +
                    " retained."
        )
        ensureComponentContext()
        injectFragment()
    }
}
