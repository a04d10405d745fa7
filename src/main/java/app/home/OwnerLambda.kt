/*
 * Turns a producer of Any into one that yields a ViewModelStoreOwner by casting whatever the
 * wrapped producer returns.
 */
package app.home

import androidx.lifecycle.ViewModelStoreOwner

/**
 * storeOwnerProvider is called again on every invoke and nothing is cached here, so any caching
 * has to come from the provider itself.
 */
internal class OwnerLambda (private val storeOwnerProvider: () -> Any, private val kind: Int) : () -> Any {
            /**
             * Every kind, including else, runs the same call and cast, so kind does not change the
             * outcome. A provider result that is not a ViewModelStoreOwner makes the cast throw
             * ClassCastException, while a Fragment, which implements ViewModelStoreOwner, passes.
             */
            override fun invoke(): Any = when (kind) {
                0 -> { storeOwnerProvider() as ViewModelStoreOwner }
                1 -> { storeOwnerProvider() as ViewModelStoreOwner }
                2 -> storeOwnerProvider() as ViewModelStoreOwner
                3 -> storeOwnerProvider() as ViewModelStoreOwner
                4 -> storeOwnerProvider()  as ViewModelStoreOwner
                5 -> storeOwnerProvider()  as ViewModelStoreOwner
                6 -> storeOwnerProvider()  as ViewModelStoreOwner
                7 -> storeOwnerProvider()  as ViewModelStoreOwner
                8 -> storeOwnerProvider()  as ViewModelStoreOwner
                9 -> storeOwnerProvider()  as ViewModelStoreOwner
                10 -> storeOwnerProvider() as ViewModelStoreOwner
                11 -> storeOwnerProvider() as ViewModelStoreOwner
                12 -> storeOwnerProvider() as ViewModelStoreOwner
                13 -> storeOwnerProvider() as ViewModelStoreOwner
                14 -> storeOwnerProvider() as ViewModelStoreOwner
                15 -> storeOwnerProvider() as ViewModelStoreOwner
                16 -> storeOwnerProvider() as ViewModelStoreOwner
                17 -> storeOwnerProvider() as ViewModelStoreOwner
                18 -> storeOwnerProvider() as ViewModelStoreOwner
                19 -> storeOwnerProvider() as ViewModelStoreOwner
                20 -> storeOwnerProvider() as ViewModelStoreOwner
                21 -> storeOwnerProvider() as ViewModelStoreOwner

                else -> storeOwnerProvider() as ViewModelStoreOwner
            }
        }
