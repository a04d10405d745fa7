package engine

/** The name the app's code imports Resource under. */
typealias Resource<T> = com.bumptech.glide.load.engine.Resource<T>
