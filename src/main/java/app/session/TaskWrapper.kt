package app.session

/**
 * Hands an object to a callee that must not hold its type: the tag technology of the card or
 * phone in the NFC field for one QRIS Tap exchange (an android.nfc.tech.IsoDep, through which
 * EmoneyCardTransceiver sends the commands), or the entry-gate scanner screen for its QR sheet;
 * kind tells the holders apart.
 */
class TaskWrapper(val value: Any?, val kind: Int = 0)
