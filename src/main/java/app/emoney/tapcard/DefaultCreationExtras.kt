/*
 * Supplies CreationExtras on demand: the owner is resolved only when invoked, and its default
 * extras are returned if it provides them, otherwise CreationExtras.Empty.
 */
package app.emoney.tapcard

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtras(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val vmStoreOwner = viewModelLazy.value
        return if (vmStoreOwner is HasDefaultViewModelProviderFactory) {
            vmStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
