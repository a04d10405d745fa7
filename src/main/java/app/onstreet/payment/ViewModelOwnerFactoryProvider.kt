/*
 * Supplies the ViewModelProvider.Factory by resolving the lazy owner at call time. An owner with a
 * default factory provides it, and any other owner, including null, falls back to the fragment's
 * own default factory.
 */
package app.onstreet.payment

import function.DatabaseCall
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import core.types.Lazy

class ViewModelOwnerFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner?>
) : DatabaseCall<ViewModelProvider.Factory> {
    override
    fun invoke(): ViewModelProvider.Factory {
        var invoke = owner!!.value
        return (invoke as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
