/*
 * Picks the view model factory on each call. It uses the lazily resolved owner's default factory
 * when the owner implements HasDefaultViewModelProviderFactory, and the fragment's own default
 * factory otherwise.
 */
package app.barcodescan

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = viewModelLazy.value

        val factory = owner as? HasDefaultViewModelProviderFactory
        // The return inside also leaves invoke early, so the fragment's factory is reached only
        // when the owner offers none.
        factory?.defaultViewModelProviderFactory?.also { provider ->
            return provider
        }

        return fragment.defaultViewModelProviderFactory
    }
}
