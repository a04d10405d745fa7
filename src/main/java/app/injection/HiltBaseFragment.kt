/*
 * Makes a dialog fragment act as a Hilt component holder, then wires a TicketDetailFragment by
 * hand. Attaching builds one context wrapper, which getContext and the layout inflater hand out,
 * and then runs inject once. inject casts the generated component to ResponseHandler and
 * ActivityComponentHolder, takes the session prefs and a Service from its application component,
 * and builds a TicketDetailPresenter. Only a subclass that is a TicketDetailFragment gets past
 * inject's cast.
 */
package app.injection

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

import app.presenter.TicketDetailPresenter
import app.session2.SessionPrefs

import com.selvinor.enforcer.network.Service

abstract class HiltBaseFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {

    /**
     * Built once by initializeComponentContext and never replaced afterwards, so every getContext
     * call after attach returns this same wrapper.
     */
    var componentContext: ContextWrapper? = null
    /**
     * Set from FragmentGetContextFix when the wrapper is first made; when true, getContext keeps
     * returning the wrapper even after the base context has gone null.
     */
    var injected = false

    // Double-checked locking so the component manager is created only once
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager =
                        FragmentComponentManager(this@HiltBaseFragment)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * Volatile so the unlocked first null check in generatedComponent sees a manager fully written
     * by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    val componentLock: Any = Any()

    override fun getContext(): Context? {
        // Before attach both the base context and the flag are unset, so callers get null instead
        // of a wrapper around a null context.
        if (super.getContext() == null && !injected) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater with the Hilt wrapper makes views inflated by this fragment see the
        // same component context as getContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    /**
     * Preconditions.checkState rejects a second attach from a different activity, because the wrapper is made once
     * and never replaced.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentContext
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(wrapper) === activity,
            "onAttach called multiple times with different Context! "
                    + "Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Read only together with the first wrapper creation, so a later attach cannot change
            // the getContext behaviour.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    var injectionDone = false

    fun inject() {
        // Both onAttach overloads call inject, and a platform may call both on one attach; this
        // flag makes the wiring run just once per instance.
        if (!injectionDone) {
            injectionDone = true
            val lActivity = generatedComponent() as ResponseHandler
            val fragment = this as TicketDetailFragment
            val activityComponent = lActivity as ActivityComponentHolder

            val applicationComponent = activityComponent.appComponent

            fragment.sharedPreferencesManager = applicationComponent.sharedPreferencesManager.get() as SessionPrefs
            // The presenter is built with the holder's fragment, not with this, so it talks to
            // whichever TicketDetailFragment the holder exposes.
            val hostFragment = activityComponent.fragment as TicketDetailFragment
            val service: Service = applicationComponent.createService()

            fragment.presenter = TicketDetailPresenter(
                hostFragment,
                service
            )
        }
    }
}
