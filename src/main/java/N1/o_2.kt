package N1

/** The name the app's code imports GsonBuilder under. */
typealias o_2 = com.google.gson.GsonBuilder
