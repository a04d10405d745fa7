/*
 * Lets app.navigation code refer to app.host.ActivityHost by its simple name.
 */
package app.navigation

typealias ActivityHost = app.host.ActivityHost
