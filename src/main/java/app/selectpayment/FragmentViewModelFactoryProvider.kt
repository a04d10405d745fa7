/*
 * Picks the ViewModelProvider.Factory for a view model request: the lazy owner's default factory
 * when the owner provides defaults, otherwise the fragment's own default factory.
 */
package app.selectpayment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelFactoryProvider(
    val fragment: Fragment,
    val ownerProducer: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerProducer.value

        val factory = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        }
        // For example, an owner that does not implement HasDefaultViewModelProviderFactory yields
        // null above, so the fragment's factory is used.
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
