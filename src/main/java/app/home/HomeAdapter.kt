package app.home

import sync.model.OnStreetCheckoutItem

/**
 * The dashboard's list adapter under the name the dashboard holds it by.
 */
typealias HomeAdapter = ActivitiesAdapter

/**
 * The taps on the list's rows, which the dashboard throttles.
 */
val ActivitiesAdapter.throttleFirstSource get() = clickSubject

/**
 * A tap on a checkout row (an OnStreetCheckoutItem), which opens the extend screen; other rows open
 * the parking details.
 */
fun Any.isStop(): Boolean = this is OnStreetCheckoutItem
