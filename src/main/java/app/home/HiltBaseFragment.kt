/*
 * Dialog fragment base that ties itself to a Hilt fragment component. It wraps its context and
 * layout inflater with a FragmentComponentManager context wrapper and injects itself once on
 * attach. The manager is created lazily by generatedComponent() and the wrapper once by
 * initializeComponentContext(). inject() then reads dependencies from the generated component and
 * assigns them onto a HomeFragment. Both onAttach overloads run the same initialize-then-inject
 * sequence.
 */
package app.home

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
import app.activity.MainActivity
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import app.session2.SessionPrefs

abstract class HiltBaseFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {
    // The component manager is created lazily under componentLock, since both a() and inject()
    // may be the first to ask for it.
    var componentContext: ContextWrapper? = null
    /**
     * Read from FragmentGetContextFix when the wrapper is first created. While it is false,
     * getContext() reports null whenever the underlying fragment context is null.
     */
    var disableGetContextFix = false
    /**
     * Volatile so that the unlocked null check in generatedComponent() sees a manager published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    val componentLock = Any()

    // Set once the fragment has been injected, so injection runs only once.
    var injected = false

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(
            this, super.defaultViewModelProviderFactory
        )

    /**
     * Returns the generated component, creating its manager on first use.
     */
    override fun generatedComponent(): Any {
        // The outer check skips the lock once the manager exists. The inner check stops two
        // threads that both saw null from creating two managers.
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
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initializeComponentContext()
            componentContext
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(
            FragmentComponentManager.createContextWrapper(inflater, this)
        )
    }

    /**
     * Only the first call builds the wrapper. Later calls keep it even if the base context has
     * changed, which is why onAttach(Activity) checks the activity first.
     */
    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Requires the generated component to be both a ReportPagingSourceLoadContinuation and an
     * ActivityComponentHolder, and this fragment to be a HomeFragment; otherwise the casts throw
     * ClassCastException. The presenter is built from the holder's fragment, a newly created
     * service and the session preferences.
     */
    fun inject() {
        if (!injected) {
            // Set before the work, so an exception thrown below is not retried on the next attach.
            injected = true
            val ap = generatedComponent() as ReportPagingSourceLoadContinuation
            val homeFragment = this as HomeFragment

            val injectorEntryPoint = ap as ActivityComponentHolder
            val target = injectorEntryPoint.fragment as HomeFragment
            val parent = injectorEntryPoint.appComponent
            val service = parent.createService()
            val session = parent.sharedPreferencesManager.get() as SessionPrefs
            homeFragment.presenter = MainActivity(target, service, session)
            homeFragment.sharedPref = parent.sharedPreferencesManager.get() as SessionPrefs
        }
    }

    /**
     * Fails through Preconditions.checkState when a wrapper already exists for a different
     * activity, as happens when the fragment is re-attached to a new activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapperContext = componentContext
        Preconditions.checkState(
            wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        inject()
    }
}
