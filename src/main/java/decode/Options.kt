package decode

/** The name the app's code imports Options under. */
typealias Options = com.bumptech.glide.load.Options
