package com.selvinor.enforcer.util

import android.app.ProgressDialog
import android.content.Context

/** The dialog helpers of DialogUtils.kt under the object name some screens call them by. */
object DialogUtils {
    @JvmStatic
    fun createProgressDialog(context: Context?): ProgressDialog = com.selvinor.enforcer.util.createProgressDialog(context)
}
