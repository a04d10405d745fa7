package app.session

/**
<<<<<<< HEAD
 * Hands an object (the scanner screen, the card's IsoDep) to a callee that must not hold its type;
 * kind tells the holders apart.
 */
class TaskWrapper(val value: Any?, val kind: Int)
=======
 * Holds the tag technology of the card or phone in the NFC field for one QRIS Tap exchange
 * (an android.nfc.tech.IsoDep); EmoneyCardTransceiver sends the commands through it.
 */
class TaskWrapper(val value: Any?)
>>>>>>> main
