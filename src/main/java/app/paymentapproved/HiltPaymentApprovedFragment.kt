/*
 * Sets up dependency injection for the payment-approved dialog fragment. It lazily creates one
 * FragmentComponentManager, wraps the fragment's context and layout inflater with it, and on the
 * first attach copies the presenter and ticket manager from the component into the concrete
 * PaymentApprovedFragment. Those fields are only filled in onAttach, so they must not be read
 * before the fragment attaches. The componentManager field can be reached from several threads and
 * is built under double-checked locking. The context wrapper and the injected flag are each set
 * only once.
 */
package app.paymentapproved

import dagger.hilt.android.flags.FragmentGetContextFix

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.base2.BaseDialogFragment

import common.StateChecks
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.factory.ActivityComponentHolder
import presenter.PaymentApprovedPresenter
import android.content.ContextWrapper

abstract class HiltPaymentApprovedFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {
    /**
     * Volatile, so a thread that skips the lock on the fast path still sees a manager that was
     * fully built inside the synchronized block.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var injected = false

    /**
     * The unlocked null test avoids taking the lock once the manager exists. The second test under
     * componentLock stops two threads that both saw null from each building a manager.
     */
    final override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = FragmentComponentManager(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    var hiltContextWrapper: ContextWrapper? = null
    var useHiltContext = false

    /**
     * Returns null only while there is no host context and the fix flag is off. Otherwise it
     * builds the wrapper on demand and returns it in place of the raw host context.
     */
    final override fun getContext(): Context? {
        if (super.getContext() == null && !this.useHiltContext) {
            return null
        } else {
            initContextWrapper()
            return this.hiltContextWrapper
        }
    }

    /**
     * Wraps the default factory through DefaultViewModelFactories, so view models requested by
     * this fragment go through the Hilt-provided factory.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Rejects reattaching to a different activity: if a wrapper exists from an earlier attach,
        // the activity found inside it must be this one.
        StateChecks.checkState(
            this.hiltContextWrapper == null
                    || FragmentComponentManager.findActivity(this.hiltContextWrapper!!) == activity,
            "onAttach called multiple times with different Context! "
                    +
                    "Hilt Fragments should not be retained."
        )
        initContextWrapper()
        injectFragment()
    }

    /**
     * Does the same setup as the Activity overload but without the reattach check. The guards in
     * both helpers make repeated calls do nothing after the first.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectFragment()
    }

    final override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(bundle)
        // Views inflated through this inflater get a context wrapper tied to this fragment, not
        // only the activity's context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    fun initContextWrapper() {
        // Runs once: the wrapper and the flag are taken together from the host context on the
        // first call, and later calls leave both unchanged.
        if (this.hiltContextWrapper == null) {
            this.hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            this.useHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectFragment() {
        if (!this.injected) {
            // The flag is set before any lookup, so a second onAttach skips injection even if this
            // one throws partway.
            this.injected = true
            // members are filled in from the fragment component and its singleton component
            val injector = generatedComponent() as PaymentApprovedFragmentInjector
            val fragment = this as PaymentApprovedFragment
            val component = injector as ActivityComponentHolder
            val componentFragment = component.fragment as PaymentApprovedFragment
            val singletonComponent = component.singletonComponent
            val service = singletonComponent.service()
            val presenterDependency = singletonComponent.presenterDependencyProvider.get()
            // The presenter is built from the component's fragment reference, the network service
            // and a dependency taken from the singleton component.
            fragment.presenter = PaymentApprovedPresenter(componentFragment, service, presenterDependency)
            singletonComponent.fragmentDependencyProvider.get()
            fragment.ticketManager = singletonComponent.ticketManagerProvider.get()
        }
    }
}
