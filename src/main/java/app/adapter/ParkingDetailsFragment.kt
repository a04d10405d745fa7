/*
 * Gives hilt.ParkingDetailsFragment a second name in the app.adapter package.
 */
package app.adapter

typealias ParkingDetailsFragment = hilt.ParkingDetailsFragment
