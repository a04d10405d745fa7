/*
 * The fragment component is created lazily under a lock on the first generatedComponent call. The
 * context wrapper is built on attach, or earlier by getContext, and only once per fragment. The
 * layout inflater is cloned over a wrapper too, so views inflated here get a context tied to this
 * fragment.
 */
package reportdetails

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Hilt base of [ReportDetailsFragment] (Hilt's Hilt_ReportDetailsFragment): it builds the fragment
 * component, wraps the context and hands the fragment's view models Hilt's factory. The fragment has
 * no injected fields, so attaching injects nothing.
 */
abstract class BaseFragment : Fragment(), GeneratedComponentManager<Any> {

    /**
     * The volatile read, together with the lock in generatedComponent, makes the creation
     * double-checked, so one manager exists per fragment even when two threads race.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var contextWrapper: ContextWrapper? = null
    private var getContextFixDisabled = false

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

    override fun getContext(): Context? {
        // The flag starts false and is set only when the wrapper is built, so a null base context
        // gives null. The exception is after detach with the fix disabled, when the earlier
        // wrapper is still returned.
        if (super.getContext() == null && !getContextFixDisabled) return null
        initContextWrapper()
        return contextWrapper
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    /**
     * Hilt's fragment factory builds the Hilt view models, and other view models fall back to the
     * default factory passed in.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    private fun initContextWrapper() {
        // Only the first call builds the wrapper. The flag is read at that same moment, and later
        // attaches keep both.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }
}
