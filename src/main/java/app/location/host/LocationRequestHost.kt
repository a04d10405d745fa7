/*
 * Lets this package refer to Play services' LocationCallback by a local name.
 */
package app.location.host

typealias LocationRequestHost = com.google.android.gms.location.LocationCallback
