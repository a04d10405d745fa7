package app.context

/** The context Hilt wraps around a fragment's host context (FragmentComponentManager). */
typealias ComponentContextWrapper = dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
