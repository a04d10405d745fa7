package app.selectpayment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.di.FragmentComponentImpl
import app.report.helpers.ReportRequestHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A [BottomSheetDialogFragment] to be used with [dagger.hilt.android.AndroidEntryPoint].
 */
abstract class HiltBottomSheetFragment :
    BottomSheetDialogFragment(),
    f5.b_2<Any> {
    var _componentContext: d5.n_2? = null
    var disableGetContextFix = false
    @Volatile
    var _componentManager: d5.h? = null
    val componentLock = Any()
    var injected = false

    /**
     * Returns null while the fragment has no host context, unless the fix is disabled; otherwise
     * it returns the wrapped context, creating it on first use.
     */
    final override fun getContext(): Context? {
        return if (super.getContext() == null && !disableGetContextFix) {
            null
        } else {
            initializeComponentContext()
            _componentContext
        }
    }

    /**
     * Runs only once per instance: later calls keep the first wrapped context and the first value
     * of disableGetContextFix.
     */
    fun initializeComponentContext() {
        if (_componentContext == null) {
            _componentContext = d5.n_2(super.getContext(), this)
            disableGetContextFix = U0.w4_2.a(super.getContext())
        }
    }

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return c5.d_2.b(
            this,
            super.getDefaultViewModelProviderFactory()
        )
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        // Both onAttach overloads reach this point; the injected flag turns the second call into a
        // no-op.
        injectIfNecessary()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)

        return layoutInflater.cloneInContext(d5.n_2(layoutInflater, this))
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrappedContext = _componentContext
        // Passes on first attach, when no wrapped context exists yet, or when the same activity is
        // attached again.
        U0.H4_2.a(
            wrappedContext == null || d5.h.c(wrappedContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        injectIfNecessary()
    }

    fun injectIfNecessary() {
        // The flag is set before the casts, so if a cast throws, injection is never retried.
        // Precondition: this instance is a SelectPaymentBottomSheet.
        if (!injected) {
            injected = true
            // Member injection: the presenter is built for the fragment held by the component.
            val entryPoint = a() as GeneratedEntryPoint
            val bottomSheet = this as SelectPaymentBottomSheet
            val fragment = (entryPoint as FragmentComponentImpl).fragment
            bottomSheet.presenter = ReportRequestHelper(fragment as SelectPaymentBottomSheet)
        }
    }


    override fun a(): Any {
        // Double-checked locking. _componentManager is @Volatile, so a thread that reads it as
        // non-null sees it fully assigned.
        if (_componentManager == null) {
            synchronized(componentLock) {
                if (_componentManager == null) {
                    _componentManager = d5.h(this)
                }
            }
        }
        return _componentManager!!.a()
    }
}
