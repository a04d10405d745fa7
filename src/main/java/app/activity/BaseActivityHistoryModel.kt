/*
 * Gives app.model.BaseActivityHistoryModel a second name in the app.activity package.
 */
package app.activity

typealias BaseActivityHistoryModel = app.model.BaseActivityHistoryModel
