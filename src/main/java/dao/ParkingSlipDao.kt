package dao

/** The name the app's code imports ParkingSlipDao under. */
typealias ParkingSlipDao = app.data.local.ParkingSlipDao
