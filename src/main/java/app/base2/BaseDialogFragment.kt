/*
 * Gives plain fragments shared helpers for navigating inside their child fragment manager, showing
 * error, message and confirm dialogs, showing a progress dialog and working the soft keyboard. One
 * field holds the latest alert, and each show method dismisses a visible alert before building its
 * replacement. The progress dialog is created once and reused, since hideProgress dismisses it
 * without clearing the field. Latitude and longitude come from the host activity only when it is a
 * CustomLocationActivity. Helpers that call requireActivity or requireContext must run while the
 * fragment is attached.
 */
package app.base2

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.base.CustomLocationActivity
import com.selvinor.enforcer.presentation.base.exception.AuthenticationException
import com.selvinor.enforcer.util.createAlertDialog
import com.selvinor.enforcer.util.createProgressDialog
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

open class BaseDialogFragment :
    Fragment() {
    // No Hilt base of its own: the host screen's (Hilt) factory builds the fragment's view models.
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory
    /**
     * Created lazily by showProgress and kept after dismissal, so later calls reuse the same
     * dialog instance.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Latest alert built by any show method; a visible one is dismissed before a new one replaces
     * it.
     */
    var alertDialog: AlertDialog? = null

    /**
     * Null when the host activity is not a CustomLocationActivity; requireActivity throws if the
     * fragment is detached.
     */
    val latitude: Double?
        get() {
            val activity = requireActivity()
            return if (activity is CustomLocationActivity) activity.latitude else null
        }

    val longitude: Double?
        get() {
            val activity = requireActivity()
            return if (activity is CustomLocationActivity) activity.longitude else null
        }

    /**
     * Example: if an entry named after the target's class is already on the stack, the pop returns
     * to it (flag 0 keeps that entry), and the transaction then only pushes a new entry with the
     * same name.
     */
    fun navigateTo(
        fragment: BaseDialogFragment,
        tag: String?,
    ) {
        val fm = childFragmentManager
        // Each entry is named after its fragment's class. The pop unwinds to the most recent such
        // entry, and replace runs only when nothing was popped.
        val hasFragment = fm.popBackStackImmediate(fragment.javaClass.name, 0)
        val ft = fm.beginTransaction()
        if (!hasFragment) ft.replace(R.id.main_content, fragment)
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // Runs whether or not a pop happened, so every call adds one back stack entry under the
        // class name.
        ft.addToBackStack(fragment.javaClass.name)
        ft.commit()
    }

    fun showError(
        operation: String?,
        error: Throwable,
    ) {
        // Network-level failures (host lookup, refused connection, timeout, no route) get a long
        // toast instead of a dialog. An AuthenticationException shows its own errorMessage, and
        // anything else shows the caller's operation text.
        if (error is UnknownHostException ||
            error is ConnectException ||
            error is SocketTimeoutException ||
            error is NoRouteToHostException
        ) {
            Toast.makeText(context, R.string.no_connection_message, Toast.LENGTH_LONG).show()
        } else if (error is AuthenticationException) {
            showErrorDialog(error.errorMessage)
        } else {
            showErrorDialog(operation)
        }
    }

    /**
     * A null message becomes an empty string, and the title is null when the fragment has no
     * context.
     */
    fun showErrorDialog(msg: String?) {
        if (alertDialog != null && alertDialog!!.isShowing) alertDialog!!.dismiss()

        val title = context?.getString(R.string.alert_error_title)
        alertDialog = createAlertDialog(context, title, msg ?: "")
        alertDialog?.show()
    }

    /**
     * A plain message with one OK button; like the error dialog, it replaces the current one.
     */
    fun showMessage(msg: String?) {
        if (alertDialog != null && alertDialog!!.isShowing) alertDialog!!.dismiss()
        alertDialog = createAlertDialog(context, null, msg ?: "")
        alertDialog?.show()
    }

    /**
     * Built here rather than through createAlertDialog so it can be made non-cancellable, leaving
     * OK as its only button; requireContext throws if the fragment is detached.
     */
    fun showConfirmDialog(
        msg: String?,
        listener: DialogInterface.OnClickListener,
    ) {
        if (alertDialog != null && alertDialog!!.isShowing) alertDialog!!.dismiss()
        val title = context?.getString(R.string.alert_error_title)
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.ok, listener)
        alertDialog = builder.create()
        alertDialog?.show()
    }

    /**
     * Calling it twice shows the same dialog again rather than stacking a second one.
     */
    fun showProgress() {
        if (progressDialog == null) {
            progressDialog = createProgressDialog(context)
        }
        progressDialog?.show()
    }

    fun hideProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Hides only when the view is attached to a window; a null view or one without a window token
     * does nothing.
     */
    fun hideKeyboard(view: View?) {
        val inputManager = context
            ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (view != null && view.windowToken != null) {
            inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The keyboard is requested only if focus was actually granted; SHOW_IMPLICIT lets the system
     * decline to show it.
     */
    fun focusAndShowKeyboard(editText: View) {
        if (editText.requestFocus()) {
            val inputMethodManager = context
                ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
    }
}
