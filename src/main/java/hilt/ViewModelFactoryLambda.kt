/*
 * Supplies a ViewModelProvider.Factory on demand for a view model whose store owner is resolved
 * lazily. Reading ownerLazy.value forces that owner, so invoke must run only once the owner can be
 * created.
 */
package hilt

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

// Factory of the lazily resolved owner, falling back to the fragment's default factory.
class ViewModelFactoryLambda(
    @JvmField val fragment: Fragment, @JvmField val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.run {
            defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
