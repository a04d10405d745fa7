package N1

/** The name the app's code imports Gson under. */
typealias n_2 = com.google.gson.Gson
