package callback

/** The merged callback class under the package some screens import it from. */
typealias ClickCallback = app.callback.ClickCallback
