package app.generated

/** The name the app's code imports GeneratedComponentManager under. */
typealias GeneratedComponentManager<T> = dagger.hilt.internal.GeneratedComponentManager<T>
