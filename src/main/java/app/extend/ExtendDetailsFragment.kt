/*
 * Lets code import AlvoZaFragment under the name ExtendDetailsFragment.
 */
package app.extend

typealias ExtendDetailsFragment = alvoza.view.AlvoZaFragment
