package l6

import kotlinx.coroutines.flow.Flow

class O_2(
    val o: Flow<Any?>,
    target: d0_2
) : suspend (g0_2) -> Unit {
    val p: W_2 = target
    /**
     * q is fixed to e0_2.a, so ordinal 2 always calls p.a() and never p.b().
     */
    val q: Any? = e0_2.a

    override suspend fun invoke(signal: g0_2) {
        val ordinal = signal.ordinal
        // Ordinal 0 collects o into p. Ordinals 1 and 3 or higher do nothing.
        if (ordinal != 0) {
            // The third constant either calls p.a() or hands q to p.b().
            if (ordinal == 2) {
                if (q === e0_2.a) {
                    p.a()
                } else {
                    p.b(q)
                }
            }
        } else {
            o.collect(p)
        }
    }
}
