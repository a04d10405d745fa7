package dao

/** The name the app's code imports SqlStatementFactory under. */
typealias UpdateAdapter = app.data.local.SqlStatementFactory
