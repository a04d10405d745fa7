/*
 * Gives the AndroidX Fragment class the local name FragmentHolder.
 */
package app.remote

typealias FragmentHolder = androidx.fragment.app.Fragment
