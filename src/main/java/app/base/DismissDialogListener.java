/*
 * Handles dialog button clicks using an action code fixed at construction. Code 0 reads
 * MessageDialog.instance and leaves the dialog open; every other code, including negatives,
 * dismisses it.
 */
package app.base;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int action;

    public DismissDialogListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        switch (this.action) {
            case 0:
                // Only reads the shared dialog instance; this dialog is left open.
                MessageDialog dialog = MessageDialog.instance;
                break;
            case 1:
                di.dismiss();
                break;
            case 2:
                di.dismiss();
                break;
            default:
                di.dismiss();
                break;
        }
    }
}
