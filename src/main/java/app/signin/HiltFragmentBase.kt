/*
 * Gives the dialog fragment its Hilt wiring: a lazily built component manager, a context wrapper
 * bound to the fragment component, a Hilt-aware ViewModel factory and layout inflater, and a
 * one-time injection. That injection fills LoginFragment's presenter and session preferences from
 * the application component. Either onAttach overload builds the wrapper and then injects, so both
 * are ready before onCreate runs.
 */
package app.signin

import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import android.content.ContextWrapper

import app.activity.DatabaseHolder
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import app.session2.SessionPrefs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider

import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase

/**
 * Wraps the fragment context with its component and injects [LoginFragment] once.
 */
abstract class HiltFragmentBase : BaseDialogFragment(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: FragmentComponentManager? = null
    private val lock = Any()
    private var injected = false
    private var hiltContext: ContextWrapper? = null

    private var contextInjected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this@HiltFragmentBase)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun getContext(): Context? {
        // Gives null only when there is no base context and contextInjected is false. Otherwise it
        // returns the wrapper, building it first if needed.
        return if (super.getContext() == null && !contextInjected) {
            null
        } else {
            initContextWrapper()
            hiltContext
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectOnce()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // hiltContext is never rebuilt, so a later attach to another activity would leave the
        // wrapper bound to the first one; this check throws instead.
        Preconditions.checkState(
        hiltContext == null ||
                FragmentComponentManager.findActivity(hiltContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.")
        initContextWrapper()
        injectOnce()
    }

    fun initContextWrapper() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            // Stores the get-context fix flag, which getContext uses to decide whether to return
            // the wrapper once the base context is gone.
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectOnce() {
        if (!injected) {
            // The flag is set before resolving, so a call that throws is not retried. The cast
            // lets only LoginFragment instances pass. The presenter is built from the component's
            // API service, database and session preferences.
            injected = true
            val loginFragment = this as LoginFragment
            ((generatedComponent() as LoginFragmentInjector) as ActivityComponentHolder).run {
               val fragmentTest = fragment as LoginFragment
               val component = appComponent
               val selvinorEnforcerApi = component.createService()
               val database = component.database.get() as SelvinorEnforcerDatabase
               val sharedPref = component.sharedPreferencesManager.get() as SessionPrefs

               loginFragment.presenter = DatabaseHolder(fragmentTest, selvinorEnforcerApi, database, sharedPref)
               loginFragment.sharedPref = component.sharedPreferencesManager.get() as SessionPrefs
            }
        }
    }

}
