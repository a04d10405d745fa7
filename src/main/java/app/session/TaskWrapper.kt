package app.session

/**
 * Holds the tag technology of the card or phone in the NFC field for one QRIS Tap exchange
 * (an android.nfc.tech.IsoDep); EmoneyCardTransceiver sends the commands through it.
 */
class TaskWrapper(val value: Any?)
