package decode

/** The name the app's code imports Key under. */
typealias Key = com.bumptech.glide.load.Key
