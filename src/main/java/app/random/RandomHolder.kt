/*
 * Exposes a Random taken, by cast, from an IndexedSupplier made with 1.
 */
package app.random

import java.util.Random
import shared.IndexedSupplier

class RandomHolder() : RandomSource() {

    private val holder = IndexedSupplier(1)

    override val random: Random
        get() = holder.get() as Random
}
