/*
 * Returns the lazily resolved owner's default view model factory when it has one, and otherwise
 * the given fragment's default factory. Resolving the owner happens on the first call.
 */
package app.ui.selectvehicle

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryProvider(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
