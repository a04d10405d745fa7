/*
 * Supplies ViewModel creation extras from a lazily resolved owner. It returns the owner's default
 * extras when the owner has a default factory, and CreationExtras.Empty otherwise.
 */
package app.payment.slip

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QiqoViewModelExtrasProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Reading value resolves the lazy owner on the first call, not when this provider is
        // built.
        val viewModelStoreOwner = owner.value
        var result = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner
        } else {
            null
        }
        return if (result != null) result.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
