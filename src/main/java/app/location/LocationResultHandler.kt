/*
 * Local name for Play services' ListenerHolder.Notifier, with its listener type fixed to Any.
 */
package app.location

typealias LocationResultHandler = com.google.android.gms.common.api.internal.ListenerHolder.Notifier<Any>
