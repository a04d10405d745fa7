/*
 * Names Play services' RemoteCall with both type arguments fixed to Any.
 */
package app.remote

typealias RemoteCall = com.google.android.gms.common.api.internal.RemoteCall<Any, Any>
