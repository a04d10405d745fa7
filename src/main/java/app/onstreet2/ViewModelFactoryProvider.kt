/*
 * Picks the view model factory for a lazily resolved owner. It prefers the owner's own default
 * factory and falls back to the fragment's default factory when the owner has none.
 */
package app.onstreet2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    val fragment: Fragment,
    val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> Any {

    override fun invoke(): Any {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
