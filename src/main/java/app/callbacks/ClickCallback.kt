package app.callbacks

/** The list-row click handling of the on-street activity list (CallbackDispatcher kind 6). */
typealias ClickCallback = app.integration.adapters.CallbackDispatcher
