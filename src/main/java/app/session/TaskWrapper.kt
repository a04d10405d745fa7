package app.session

/**
 * Hands an object (the scanner screen, the card's IsoDep for one QRIS Tap exchange) to a callee that must
 * not hold its type; kind tells the holders apart.
 */
class TaskWrapper(val value: Any?, val kind: Int = 0)
