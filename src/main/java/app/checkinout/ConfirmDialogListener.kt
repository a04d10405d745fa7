package app.checkinout

/**
 * Told when a confirmation sheet is dismissed, by its button or otherwise.
 */
interface ConfirmDialogListener {
    fun onDismiss()
}
