/*
 * Loads native-lib when constructed and exposes three strings, an IV spec, a password and a salt,
 * each fetched from native code with the context on every read.
 */
package com.selvinor.enforcer.base_data.native_data

import android.content.Context

/**
 * Reads data provided by the native (C++) library.
 */
class Native(
    private val context: Context,
) {

    init {
        // This runs first because the external functions need the library loaded.
        System.loadLibrary("native-lib")
    }

    val ivSpec get() = ivSpecQiqo(context)

    val password get() = passwordQiqoQrKeyProd(context)

    val salt get() = saltQiqoQrKeyProd(context)

    private external fun ivSpecQiqo(
        context: Context
    ): String

    private external fun passwordQiqoQrKeyProd(
        context: Context
    ): String

    private external fun saltQiqoQrKeyProd(
        context: Context
    ): String

}
