package activity.model

/** The active-list row model, under the package the list's presenter callbacks name it in. */
typealias BaseActivityModel = app.model.BaseActivityModel
