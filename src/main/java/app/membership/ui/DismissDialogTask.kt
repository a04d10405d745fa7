/*
 * Dismisses the owning fragment's progress dialog when run as an RxJava Action, if one exists and
 * is showing. Both kind branches do the same work, so any kind value gives the same result.
 */
package app.membership.ui

import app.language.OnstreetActivityDao

class DismissDialogTask(
    val owner: OnstreetActivityDao,
    val kind: Int
) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = owner.holder as app.membership.ui.BaseFragment
                val fragment = holder as app.base2.BaseBottomSheetFragment
                var progressDialog = fragment.progressDialog
                // The null and isShowing checks make a second run, or a run before any dialog was
                // created, do nothing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss()
                }
            }
            else -> {
                val holder = owner.holder as app.membership.ui.BaseFragment
                val fragment = holder as app.base2.BaseBottomSheetFragment
                var progressDialog = fragment.progressDialog
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss()
                }
            }
        }
    }
}
