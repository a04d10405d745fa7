/*
 * Bases a bottom sheet dialog on a Hilt fragment component. The fragment's context and layout
 * inflater are wrapped so lookups reach the component, and the component manager is created lazily
 * under a lock. Injection runs once, from whichever onAttach overload comes first. It assumes the
 * concrete class is SelectPaymentBottomSheet and fills its presenter from the component's
 * fragment.
 */
package app.selectpayment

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
import app.factory.ActivityComponentHolder
import app.report.helpers.ReportRequestHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A [BottomSheetDialogFragment] to be used with [dagger.hilt.android.AndroidEntryPoint].
 */
abstract class HiltBottomSheetFragment :
    BottomSheetDialogFragment(),
    GeneratedComponentManager<Any> {
    /**
     * Holds the wrapped context, which is created once on first need and then returned by
     * getContext.
     */
    var _componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    @Volatile
    var _componentManager: FragmentComponentManager? = null
    val componentLock = Any()
    var injected = false

    /**
     * Returns null while the fragment has no host context, unless the get-context fix is disabled;
     * in that case the wrapper is built and returned anyway.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initializeComponentContext()
            _componentContext
        }
    }

    fun initializeComponentContext() {
        if (_componentContext == null) {
            _componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // The flag is set together with the wrapper, so it is read only once, from the first
            // base context seen.
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        injectIfNecessary()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

        // Views inflated through this clone get the component wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrappedContext = _componentContext
        // A wrapper from an earlier attach must belong to the same activity, so reattaching to a
        // different activity fails with this message.
        Preconditions.checkState(
            wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        injectIfNecessary()
    }

    fun injectIfNecessary() {
        if (!injected) {
            // The flag is set before injecting, so a further onAttach call during the same attach
            // does not assign the presenter again.
            injected = true
            // Member injection: the presenter is built for the fragment held by the component.
            val entryPoint = generatedComponent() as GeneratedEntryPoint
            val bottomSheet = this as SelectPaymentBottomSheet
            val fragment = (entryPoint as ActivityComponentHolder).fragment
            bottomSheet.presenter = ReportRequestHelper(fragment as SelectPaymentBottomSheet)
        }
    }

    override fun generatedComponent(): Any {
        // The volatile read skips the lock once the manager exists. The second check inside the
        // lock keeps two threads from each creating a manager.
        if (_componentManager == null) {
            synchronized(componentLock) {
                if (_componentManager == null) {
                    _componentManager = FragmentComponentManager(this)
                }
            }
        }
        return _componentManager!!.generatedComponent()
    }
}
