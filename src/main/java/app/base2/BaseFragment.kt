package app.base2

/** The name the app's code imports BaseDialogFragment under. */
typealias BaseFragment = app.base2.BaseDialogFragment
