/*
 * A no-argument action that does nothing, shared through one instance.
 */
package app.rx.handlers

class EmptyAction : () -> Unit {
    override fun invoke() {
        // do nothing
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyAction()
    }
}
