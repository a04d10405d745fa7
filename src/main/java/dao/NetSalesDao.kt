package dao

/** The name the app's code imports NetSalesDao under. */
typealias NetSalesDao = app.data.local.NetSalesDao
