/*
 * Gives app.model.BaseActivityModel a second name in the app.activity package.
 */
package app.activity

typealias BaseActivityModel = app.model.BaseActivityModel
