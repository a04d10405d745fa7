/*
 * Picks a ViewModelProvider.Factory on demand: the lazily resolved owner's default factory when
 * the owner offers one, otherwise the fragment's own default factory.
 */
package app.emoney.tapcard

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryProvider(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val vmStoreOwner = viewModelLazy.value
        return if (vmStoreOwner is HasDefaultViewModelProviderFactory) {
            // The ?: also falls back to the fragment when the owner reports no factory.
            vmStoreOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
