/*
 * Forwards a detected RF card's uuid to onUuidFound and an error's message to onErrorCallback,
 * dropping the code.
 */
package app.card

internal class RfCardCallback(
    private val onUuidFound: (String) -> Unit,
    private val onErrorCallback: (String) -> Unit
) : CardCheckCallbackBase() {

    override fun findRFCard(uuid: String) {
        onUuidFound(uuid)
    }

    override fun onError(code: Int, message: String) {
        onErrorCallback(message)
    }
}
