/*
 * Chooses the ViewModelProvider.Factory for a lazily resolved owner. It uses the owner's own
 * default factory when the owner offers one, and the fragment's default factory otherwise.
 */
package app.payment.slip

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class QiqoViewModelFactoryProvider(private val fragment: Fragment, private val ownerProvider: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        var factory: ViewModelProvider.Factory? = null
        val viewModelStoreOwner = ownerProvider.value
        val result = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner
        } else {
            null
        }
        if (result != null) {
            factory = result.defaultViewModelProviderFactory
        }

        // Falls back to the fragment whenever the owner does not implement
        // HasDefaultViewModelProviderFactory, so a factory is returned either way.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
