/*
 * Supplies CreationExtras for view-model creation by resolving the lazy owner on each call. It
 * returns the owner's default extras when the owner has a default factory, otherwise
 * CreationExtras.Empty.
 */
package app.onstreet.payment

import function.DatabaseCall
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import core.types.Lazy

class ViewModelOwnerExtrasProvider(private val owner: Lazy<ViewModelStoreOwner?>) :
    DatabaseCall<CreationExtras> {
        override
        fun invoke(): CreationExtras {

            var invoke = owner!!.value
            return (invoke as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
