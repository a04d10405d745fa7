package parkingdetails

/**
 * The name the app's code imports the parking-details form under (CallbackDispatcher's photo
 * result sets its plate photo).
 */
typealias ReportListFragment = hilt.ParkingDetailsFragment
