/*
 * Exposes java.util.Objects under the name ObjectHelper for the app's imports.
 */
package helpers

typealias ObjectHelper = java.util.Objects
