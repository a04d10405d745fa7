package app.signin

import app.activity.DatabaseHolder
import app.base2.BaseDialogFragment
import app.factory.ActivityComponentHolder
import app.session2.SessionPrefs
import app.util.ContextUtils
import app.util.Preconditions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.ViewModelProvider

import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase

import d5.n_2

/**
 * Wraps the fragment context with its component and injects [LoginFragment] once.
 */
abstract class HiltFragmentBase : BaseDialogFragment(), f5.b_2<Any> {

    @Volatile
    private var componentManager: d5.h? = null
    private val lock = Any()
    private var injected = false
    private var hiltContext: n_2? = null

    private var contextInjected = false

    override fun a(): Any {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = d5.h(this@HiltFragmentBase)
                }
            }
        }
        return componentManager!!.a()
    }


    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextInjected) {
            null
        } else {
            initContextWrapper()
            hiltContext
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return c5.d_2.b(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val original = super.onGetLayoutInflater(savedInstanceState)
        return original.cloneInContext(n_2(original, this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        injectOnce()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Preconditions.checkState(
        hiltContext == null ||
                d5.h.c(hiltContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained.")
        initContextWrapper()
        injectOnce()
    }

    fun initContextWrapper() {
        if (hiltContext == null) {
            hiltContext = n_2(super.getContext(), this)
            contextInjected = ContextUtils.isHiltContext(super.getContext())
        }
    }

    fun injectOnce() {
        if (!injected) {
            injected = true
            val loginFragment = this as LoginFragment
            ((a() as LoginFragmentInjector) as ActivityComponentHolder).run {
               val fragmentTest = fragment as LoginFragment
               val component = component
               val selvinorEnforcerApi = component.createService()
               val database = component.database.get() as SelvinorEnforcerDatabase
               val sharedPref = component.sharedPreferencesManager.get() as SessionPrefs

               loginFragment.presenter = DatabaseHolder(fragmentTest, selvinorEnforcerApi, database, sharedPref)
               loginFragment.sharedPref = component.sharedPreferencesManager.get() as SessionPrefs
            }
        }
    }

}
