/*
 * Returns the ViewModelStore of a lazily resolved owner each time it is invoked.
 */
package app.home

import androidx.lifecycle.ViewModelStoreOwner

/**
 * index only selects a when branch, and every branch reads the same store, so instances built with
 * different indexes behave the same.
 */
internal class ViewModelStoreLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>, private val index: Int) : () -> Any {
            override fun invoke(): Any = when (index) {
                // Reading ownerLazy.value resolves the owner on first use and reuses it
                // afterwards, so repeated calls return the store of the same owner. Anything
                // thrown while resolving the owner propagates out of invoke.
                0 -> ownerLazy.value.viewModelStore
                1 -> ownerLazy.value.viewModelStore
                2 -> ownerLazy.value.viewModelStore
                3 -> ownerLazy.value.viewModelStore
                4 -> ownerLazy.value.viewModelStore
                5 -> ownerLazy.value.viewModelStore
                6 -> ownerLazy.value.viewModelStore
                7 -> ownerLazy.value.viewModelStore
                8 -> ownerLazy.value.viewModelStore
                9 -> ownerLazy.value.viewModelStore
                10 -> ownerLazy.value.viewModelStore
                11 -> ownerLazy.value.viewModelStore
                12 -> ownerLazy.value.viewModelStore
                13 -> ownerLazy.value.viewModelStore
                14 -> ownerLazy.value.viewModelStore
                15 -> ownerLazy.value.viewModelStore
                16 -> ownerLazy.value.viewModelStore
                17 -> ownerLazy.value.viewModelStore
                18 -> ownerLazy.value.viewModelStore
                19 -> ownerLazy.value.viewModelStore
                20 -> ownerLazy.value.viewModelStore
                21 -> ownerLazy.value.viewModelStore
                else -> ownerLazy.value.viewModelStore
            }
        }
