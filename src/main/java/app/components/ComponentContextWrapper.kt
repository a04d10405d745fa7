package app.components

/** The name the app's code imports FragmentContextWrapper under. */
typealias ComponentContextWrapper = dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
