/*
 * Acts as an RxJava subscribe or error callback for presenter requests, with id choosing what
 * happens on presenter.view. Ids 1, 2 and 3 show the Throwable's message. Ids 2 and 3 also call
 * setContinueVisible(false) on a GateSelectionFragment. Every other id shows progress.
 */
package app.activity

import app.base2.BaseDialogFragment

class PresenterCallback(private val presenter: DatabaseHolder, val id: Int) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (id) {
            0 -> (presenter.view as BaseDialogFragment).showProgress()
            // Error ids cast value to Throwable, so these ids work only as error callbacks.
            1 -> (presenter.view as BaseDialogFragment).showError(
                (value as Throwable).message,
                value
            )

            2 -> {
                (presenter.view as BaseDialogFragment).showError(
                    (value as Throwable).message,
                    value
                )
                (presenter.view as GateSelectionFragment).setContinueVisible(false)
            }

            3 -> {
                (presenter.view as BaseDialogFragment).showError(
                    (value as Throwable).message,
                    value
                )
                (presenter.view as GateSelectionFragment).setContinueVisible(false)
            }

            else -> (presenter.view as BaseDialogFragment).showProgress()
        }
    }
}
