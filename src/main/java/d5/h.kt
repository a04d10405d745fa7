package d5

/** The name the app's code imports FragmentComponentManager under. */
typealias h = dagger.hilt.android.internal.managers.FragmentComponentManager
