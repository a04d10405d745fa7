/*
 * Supplies a ViewModel factory on demand: each call reads the activity's default ViewModel
 * provider factory at that moment instead of caching it.
 */
package app.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ComponentFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
