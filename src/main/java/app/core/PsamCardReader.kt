package app.core

/**
 * The card-reader side that device.DeviceServiceHelper reports the extended USDK service bind
 * outcome to (its callbacks lock on the instance held in DeviceServiceHelper.service).
 */
open class PsamCardReader
