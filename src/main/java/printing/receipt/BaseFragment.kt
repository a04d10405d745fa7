package printing.receipt

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.factory.ActivityComponentHolder
import app.session2.SessionPrefs
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The Hilt base of ReceiptFragment (Hilt's Hilt_ReceiptFragment): on the first attach the fragment
 * component, built from its host's (Hilt) activity component, injects the fragment's session.
 */
abstract class BaseFragment : app.base2.BaseDialogFragment(), GeneratedComponentManager<Any> {
    @Volatile
    var componentManager: FragmentComponentManager? = null
    private val componentLock = Any()
    private var injected = false

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) componentManager = FragmentComponentManager(this)
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            // Set first, so a second attach does not inject again.
            injected = true
            val component = generatedComponent() as ActivityComponentHolder
            (this as ReceiptFragment).sharedPreferencesManager = component.appComponent.sharedPreferencesManager.get() as SessionPrefs
        }
    }
}
