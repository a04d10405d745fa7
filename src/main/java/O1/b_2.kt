package O1

/** The name the app's code imports SerializedName under. */
typealias b_2 = com.google.gson.annotations.SerializedName
