package app.base

/** The name the app's code imports BaseActivity under. */
typealias BaseActivity = app.base2.BaseActivity
