package i6

/** The name the app's code imports Dispatchers under. */
typealias H_2 = kotlinx.coroutines.Dispatchers
