/*
 * Wraps one BarcodeScanTicketFragment reference in a final field set once by the constructor, with
 * no other behavior.
 */
package app.barcodescan;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment;

public final class ScanFragmentHolder {
    public final BarcodeScanTicketFragment fragment;

    public ScanFragmentHolder(BarcodeScanTicketFragment fragment) {
        this.fragment = fragment;
    }
}
