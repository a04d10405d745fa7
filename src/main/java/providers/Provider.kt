/*
 * Gives Firebase's injection Provider, fixed to Any, the name Provider in this package.
 */
package providers

typealias Provider = com.google.firebase.inject.Provider<Any>
