package com.selvinor.enforcer.util

import android.app.ProgressDialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.selvinor.enforcer.R

/**
 * A message dialog with a title and one OK button that closes it. The caller shows it.
 */
fun createAlertDialog(context: Context?, title: String?, message: String?): AlertDialog {
    return AlertDialog.Builder(requireNotNull(context) { "createAlertDialog needs a context" })
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        .create()
}

/**
 * A spinner dialog that the user cannot cancel; the caller shows and dismisses it.
 */
@Suppress("DEPRECATION")
fun createProgressDialog(context: Context?): ProgressDialog {
    val progressDialog = ProgressDialog(context)
    progressDialog.isIndeterminate = true
    progressDialog.setCancelable(false)
    progressDialog.setCanceledOnTouchOutside(false)
    return progressDialog
}
