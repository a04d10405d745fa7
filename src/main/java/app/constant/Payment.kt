package app.constant

/**
 * QRIS payment methods of the select-payment screen: the fallback when a location stores no QRIS
 * types, and the dynamic variant.
 */
object Payment {
    const val QRIS_STATIC = "QRIS_STATIC"
    const val QRIS_DYNAMIC = "QRIS_DYNAMIC"
}
