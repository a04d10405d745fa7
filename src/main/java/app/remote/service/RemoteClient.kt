/*
 * Names Play services' BaseGmsClient, with any type argument, as RemoteClient.
 */
package app.remote.service

typealias RemoteClient = com.google.android.gms.common.internal.BaseGmsClient<*>
