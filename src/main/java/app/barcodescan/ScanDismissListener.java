/*
 * Adapts ConfirmDialogListener to BarcodeScanTicketFragment. The fragment is fixed at
 * construction, and its view model is looked up on each dismiss rather than cached.
 */
package app.barcodescan;

import app.checkinout.ConfirmDialogListener;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment;

/**
 * Marks the fragment's view model once the dialog is dismissed.
 */
public final class ScanDismissListener implements ConfirmDialogListener {
    public final BarcodeScanTicketFragment fragment;

    public ScanDismissListener(BarcodeScanTicketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.getViewModel().setDialogDismissed(true);
    }
}
