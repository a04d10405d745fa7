package viewmodel

/** The name the app's code imports BaseActivity under. */
typealias BaseActivity = app.kreditpintar.BaseActivity
