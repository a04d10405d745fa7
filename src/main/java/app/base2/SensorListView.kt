package app.base2

/** The name the app's code imports DialogFragment under. */
typealias SensorListView = androidx.fragment.app.DialogFragment
