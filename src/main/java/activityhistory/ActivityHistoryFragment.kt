package activityhistory

/** The name the app's code imports ActivityHistoryFragment under. */
typealias ActivityHistoryFragment = history2.ActivityHistoryFragment
