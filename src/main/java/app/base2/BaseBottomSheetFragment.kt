/*
 * Base for bottom sheets that open at full screen height, share the host activity's view-model
 * factory and track whether their dialog is on screen. Once the activity is created it clears the
 * sheet's background and attaches show and dismiss listeners of kind 0. Those listeners set and
 * clear dialogShown, and the dismiss listener also removes the fragment. Errors go either to a
 * network Toast or to a single error dialog, and show commits even after the host has saved its
 * state.
 */
package app.base2

import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.createAlertDialog
import java.net.UnknownHostException

open class BaseBottomSheetFragment: BottomSheetDialogFragment() {
    // No Hilt base of its own: the host screen's (Hilt) factory builds the fragment's view models.
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    var progressDialog: ProgressDialog? = null
    var errorDialog: AlertDialog? = null
    var dialogShown = false

    /**
     * Only the type of throwable matters here: an UnknownHostException (a host name that could not
     * be resolved) gets the network Toast, and any other throwable shows message in the error
     * dialog.
     */
    fun handleError(
        message: String?,
        throwable: Throwable,
    ) {
        if (throwable is UnknownHostException) {
            Toast.makeText(
                activity,
                R.string.error_describe_network,
                Toast.LENGTH_LONG
            ).show()
        } else {
            showErrorDialog(message)
        }
    }

    fun showErrorDialog(message: String?) {
        // Closes an open error dialog first so only one is kept; context may be null once detached
        // and is passed on as is.
        if (errorDialog?.isShowing == true) {
            errorDialog?.dismiss()
        }
        errorDialog =
            createAlertDialog(
                context,
                context?.getString(R.string.error),
                message
            )
        errorDialog?.show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // Kind 0 listeners flip dialogShown, and on dismiss they also remove this fragment.
        dialog?.setOnDismissListener(BottomSheetDismissListener(this, 0))
        dialog?.setOnShowListener(BottomSheetShowListener(this, 0))
    }

    final override fun onStart() {
        super.onStart()

        val bottomSheetDialog = dialog!!
        val bottomSheetInternal =
            bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        // Peek height equal to the whole screen height makes the sheet open fully expanded instead
        // of partway.
        behavior.peekHeight = resources.displayMetrics.heightPixels
    }

    override final fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            // Allowing state loss means a show after the host has saved its state does not throw;
            // any IllegalStateException from the transaction is only logged, and the sheet then
            // stays hidden.
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.d("ABSDIALOGFRAG", "Exception", e)
        }
    }
}
