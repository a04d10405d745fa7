/*
 * Dismiss listener whose action depends on kind. Kind 0 clears dialogShown on a plain bottom sheet
 * and removes it; 1 and any other value clear the flag on the matching slide fragment; 2 also
 * closes the home screen's bottom sheet. It pairs with BottomSheetShowListener, which sets the
 * same flag.
 */
package app.base2

import android.content.DialogInterface
import app.dialog.SlideFiveFragment
import app.dialog.SlideFourFragment
import app.dialog.SlideSixFragment
import com.selvinor.enforcer.presentation.home.HomeActivity
import io.sentry.android.core.r_2

class BottomSheetDismissListener(val owner: BaseBottomSheetFragment, val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                owner.dialogShown = false
                try {
                    // Errors from removing the fragment are caught and passed to r_2.c with the
                    // "BaseBottomSheet" tag rather than thrown.
                    owner.dismissAllowingStateLoss()
                } catch (e: Throwable) {
                    r_2.c("BaseBottomSheet", e.toString())
                }
            }
            1 -> {
                val f = owner as SlideFourFragment
                f.dialogShown = false
            }
            2 -> {
                val f = owner as SlideFiveFragment
                val itemStore = f.itemStore
                if (itemStore != null) {
                    // The cast requires itemStore's owner to be a HomeActivity; its bottomSheet is
                    // dismissed and then set to null so it is not reused.
                    val activity = itemStore.owner as HomeActivity
                    val bottomSheet = activity.bottomSheet
                    bottomSheet?.dismissAllowingStateLoss()
                    activity.bottomSheet = null
                }
                f.dialogShown = false
            }
            else -> {
                val f = owner as SlideSixFragment
                f.dialogShown = false
            }
        }
    }
}
