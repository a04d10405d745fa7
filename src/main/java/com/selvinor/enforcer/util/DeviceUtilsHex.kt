package com.selvinor.enforcer.util

/**
 * The hex digits of DeviceUtils.kt under the name the home screen reads them by.
 */
object DeviceUtils {
    @JvmField
    val HEX_ARRAY: CharArray = HEX_DIGITS
}
