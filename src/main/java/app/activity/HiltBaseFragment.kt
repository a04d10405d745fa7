/*
 * Supplies Hilt injection to a dialog fragment: it lazily builds a FragmentComponentManager under
 * double-checked locking, wraps the fragment's context and layout inflater with the component's
 * context wrapper, and performs field injection once on attach. Both onAttach overloads call
 * initComponentManager before injectIfNeeded, so the wrapper exists before injection reads the
 * component. The Activity overload also checks that a repeat attach uses the same activity as the
 * stored wrapper.
 */
package app.activity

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
import app.session2.SessionPrefs

import com.selvinor.enforcer.network.ServiceNonHeader

import retrofit2.Retrofit

abstract class HiltBaseFragment : BaseDialogFragment(), GeneratedComponentManager<Any> {
    var componentManager: ContextWrapper? = null
    var injected = false
    /**
     * Volatile so a thread reading outside the lock sees a fully constructed manager.
     */
    @Volatile
    var generatedComponent: FragmentComponentManager? = null
    val componentLock: Any = Any()
    /**
     * Guards injection so repeated attaches do not rebuild the presenter.
     */
    var injectionDone = false

    final override fun generatedComponent(): Any {
        if (generatedComponent == null) {
            synchronized(componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = FragmentComponentManager(this)
                }
            }
        }
        return generatedComponent!!.generatedComponent()
    }

    final override fun getContext(): Context? {
        // When the fragment has no context and injected is false, callers get null; otherwise they
        // get the component wrapper, not the raw context.
        return if (super.getContext() == null && !injected) {
            null
        } else {
            initComponentManager()
            componentManager
        }
    }

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentManager()
        injectIfNeeded()
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original: LayoutInflater = super.onGetLayoutInflater(savedInstanceState)
        // Cloning the inflater into the wrapper lets views inflated by this fragment reach the
        // component context.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this))
    }

    fun initComponentManager() {
        if (componentManager == null) {
            // Created only once; later calls keep this first wrapper, which is why the Activity
            // onAttach compares activities.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Fills the subclass's injected fields from the component once.
    fun injectIfNeeded() {
        if (!injectionDone) {
            // Set before injecting, so an exception partway through is not retried on the next
            // attach.
            injectionDone = true
            val injector = generatedComponent() as FragmentInjector
            // These casts require the concrete subclass to be GateSelectionFragment and the component to
            // be an ActivityComponentHolder. Otherwise attaching throws.
            val fragment = this as GateSelectionFragment
            val component = injector as ActivityComponentHolder
            val target = component.fragment as GateSelectionFragment
            val appComponent = component.appComponent
            val service = appComponent.createService()
            val retrofit = appComponent.loggingRetrofit.get() as Retrofit
            val serviceNonHeader: ServiceNonHeader = retrofit.create(ServiceNonHeader::class.java)
            val sessionPrefs = appComponent.sharedPreferencesManager.get() as SessionPrefs
            // The presenter combines the component's fragment, a service, a Retrofit-created
            // ServiceNonHeader and session prefs; sharedPreferencesManager is fetched again from
            // the same provider.
            fragment.presenter = DatabaseHolder(target, service, serviceNonHeader, sessionPrefs)
            fragment.sharedPreferencesManager = appComponent.sharedPreferencesManager.get() as SessionPrefs
        }
    }

    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val wrapper = componentManager
        // Fails with the given message if the fragment is re-attached to a different activity than
        // the one its wrapper was built from.
        Preconditions.checkState(
            wrapper == null || FragmentComponentManager.findActivity(
                wrapper
            ) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentManager()
        injectIfNeeded()
    }
}
