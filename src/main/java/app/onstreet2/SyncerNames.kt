package app.onstreet2

import app.notification.MultiTypeHandler

/** The on-street sync sends to the server, so it runs only while a network is connected. */
fun MultiTypeHandler.canSync(): Boolean = isNetworkConnected()
