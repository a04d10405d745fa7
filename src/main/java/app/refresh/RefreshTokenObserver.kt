/*
 * Three callbacks react to the refresh-token screen's loading, success and error values by driving
 * one shared MessageDialog.listener, showing a toast and finishing the activity, or showing a
 * message dialog.
 */
package app.refresh

import android.widget.Toast
import app.base.MessageDialog
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenActivity

class RefreshTokenObserver(val activity: RefreshTokenActivity) : (Boolean) -> Unit {

    /**
     * True shows the shared dialog under the "loading" tag; false dismisses it only while it is
     * added, avoiding an invalid dismissal.
     */
    override fun invoke(isRefreshLoading: Boolean) {
        if (isRefreshLoading) {
            MessageDialog.listener.show(activity.supportFragmentManager, "loading")
        } else {
            if (MessageDialog.listener.isAdded) MessageDialog.listener.dismiss()
        }
    }
}

class RefreshTokenResultObserver(val activity: RefreshTokenActivity) : (Boolean) -> Unit {

    override fun invoke(isSuccessLogin: Boolean) {
        // The flag's value is ignored; any emission shows the toast and closes the activity.
        Toast.makeText(activity, "Refresh Sukses", Toast.LENGTH_LONG).show()
        activity.finish()

    }
}

class RefreshTokenErrorObserver(val activity: RefreshTokenActivity) : (String?) -> Unit {

    override fun invoke(errorMessage: String?) {
        // A null message is shown as the text "null" by toString().
        MessageDialog.showMessage(activity, errorMessage.toString())
    }
}
