/*
 * Builds the standard library's synchronized and unsynchronized Lazy implementations around an
 * initializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

internal fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> =
    SynchronizedLazyImpl(initializer)
internal fun <T> createUnsafeLazy(initializer: () -> T): Lazy<T> =
    UnsafeLazyImpl(initializer)
