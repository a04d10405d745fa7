package app.base2

import app.callback.ClickCallback

/**
 * The screen a callback belongs to (its target), as the bottom-sheet listeners read it.
 */
val ClickCallback.owner: Any? get() = target
