/*
 * Supplies the ViewModelProvider.Factory for a lazily created view model. It uses the store
 * owner's default factory when the owner provides one and otherwise falls back to the fragment's
 * own.
 */
package app.report.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryLambda(private val `this$0`: Fragment,
    private val `$ownerProducer$delegate`: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory>
    {
  override fun invoke(): ViewModelProvider.Factory {
    // Reading the lazy value resolves the owner on the first call.
    val owner = `$ownerProducer$delegate`.value
    return if (owner is HasDefaultViewModelProviderFactory)
      owner.defaultViewModelProviderFactory ?: `this$0`.defaultViewModelProviderFactory
    else
      `this$0`.defaultViewModelProviderFactory
  }
}
