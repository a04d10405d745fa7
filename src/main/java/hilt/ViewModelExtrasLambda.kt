package hilt

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Creation extras of the lazily resolved owner, or empty extras when it has no default factory.
class ViewModelExtrasLambda(@JvmField val ownerLazy: kotlin.Lazy<ViewModelStoreOwner>) : Lambda<CreationExtras>(0),
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved only here, on first call, not when this lambda is built.
        val owner = ownerLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.run {
            defaultViewModelCreationExtras
        } ?: CreationExtras.Empty
    }
}
