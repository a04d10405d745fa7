package checks

/** The name the app's code imports Preconditions under. */
typealias Preconditions = com.bumptech.glide.util.Preconditions
