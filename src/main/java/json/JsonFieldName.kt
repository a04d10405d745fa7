package json

/** The name the app's code imports SerializedName under. */
typealias JsonFieldName = com.google.gson.annotations.SerializedName
