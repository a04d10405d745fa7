/*
 * Resolves the lazy owner when called and returns its default creation extras. An owner that does
 * not implement HasDefaultViewModelProviderFactory yields CreationExtras.Empty instead.
 */
package app.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasLambdaB (private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> Any {
            override fun invoke(): Any {
                val owner = ownerLazy.value
                return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
        }
