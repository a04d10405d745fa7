/*
 * Supplies creation extras for a lazily resolved view model owner. It returns the owner's default
 * extras when the owner has a default factory, and CreationExtras.Empty otherwise. The owner is
 * resolved on the first call.
 */
package app.ui.quickbook

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class QuickBookViewModelExtrasProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
