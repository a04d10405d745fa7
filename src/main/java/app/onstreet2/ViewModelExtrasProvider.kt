/*
 * Supplies creation extras for a lazily resolved owner. It returns the owner's default extras when
 * the owner offers them, and otherwise returns the empty extras.
 */
package app.onstreet2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelExtrasProvider(
    val viewModelLazy: Lazy<ViewModelStoreOwner>,
) : () -> Any {

    override fun invoke(): Any {
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
