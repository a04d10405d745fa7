/*
 * Supplies creation extras for a lazily created view model: the store owner's defaults when it
 * provides them, and CreationExtras.Empty otherwise.
 */
package app.report.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelOwnerExtrasLambda(private val `$ownerProducer$delegate`: Lazy<ViewModelStoreOwner>) :
  Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    val owner = `$ownerProducer$delegate`.value
    return if (owner is HasDefaultViewModelProviderFactory)
      owner.defaultViewModelCreationExtras
    else
      CreationExtras.Empty
  }
}
