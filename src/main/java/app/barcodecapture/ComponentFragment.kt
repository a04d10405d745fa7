/*
 * Supplies a Hilt dependency component to a fragment. On attach it wraps the host context, then
 * injects once by building a ReportStore from the component's fragment and service and assigning
 * it to the BarcodeScannerFragment presenter. getContext and onGetLayoutInflater hand out the
 * wrapped context, so views and lookups see the component-aware context. The component manager is
 * created lazily under a lock. The context wrapper and injected flag are set once per instance, so
 * repeated attach calls reuse them.
 */
package app.barcodecapture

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
import app.data.local.ReportStore
import app.factory.ActivityComponentHolder
import app.session2.SessionPrefs
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment

/** Hilt base of [BarcodeScannerFragment]: wraps its context and injects its dependencies once. */
abstract class ComponentFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {
    private var contextWrapper: ContextWrapper? = null
    /**
     * Read once, together with creating the wrapper. When true, getContext returns the wrapper
     * even while the fragment is detached.
     */
    private var disableGetContextFix = false
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    /**
     * Set before the injection work starts, so the two onAttach overloads together inject only
     * once.
     */
    private var injected = false

    /**
     * The volatile field is checked again inside the lock, so only one FragmentComponentManager is ever created even
     * under concurrent calls.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        val context = super.getContext()
        // With the fix enabled, a detached fragment reports no context instead of the wrapper made
        // at attach time.
        if (context == null && !disableGetContextFix) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        injectFragment()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated for this fragment get an inflater cloned around a ContextWrapper wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // A second attach must be to the same activity the existing wrapper was built from; a
        // different activity fails the state check.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        injectFragment()
    }

    fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Set only when the wrapper is first created, so later changes to the setting are not
            // picked up.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectFragment() {
        if (!injected) {
            injected = true
            // The component must implement both ResponseHandler and ActivityComponentHolder, and
            // this instance must be a BarcodeScannerFragment; otherwise these casts throw
            // ClassCastException during attach.
            val fragmentComponent = generatedComponent() as ResponseHandler
            val barcodeScannerFragment = this as BarcodeScannerFragment
            val componentHolder = fragmentComponent as ActivityComponentHolder
            val hostFragment = componentHolder.fragment as BarcodeScannerFragment
            val appComponent = componentHolder.appComponent
            val service = appComponent.createService()
            // The store is built from the holder's fragment rather than from this instance,
            // together with a service created by the app component.
            barcodeScannerFragment.presenter = ReportStore(
                hostFragment,
                service
            )
            appComponent.sessionPrefsProvider.get() as SessionPrefs
        }
    }
}
