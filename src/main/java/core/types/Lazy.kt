package core.types

/** The name the app's code imports Lazy under. */
typealias Lazy<T> = kotlin.Lazy<T>
