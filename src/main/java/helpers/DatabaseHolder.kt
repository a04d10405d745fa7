package helpers

/** The name the app's code imports DatabaseHolder under. */
typealias DatabaseHolder = holder.DatabaseHolder
