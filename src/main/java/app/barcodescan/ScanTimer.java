/*
 * Counts down and, when time runs out, updates BarcodeScanViewModel; type chooses both the
 * duration and the outcome.
 */
package app.barcodescan;

import android.os.CountDownTimer;

import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanViewModel;

public final class ScanTimer extends CountDownTimer {
    public final int type;
    public final BarcodeScanViewModel viewModel;

    public ScanTimer(BarcodeScanViewModel viewModel, int type) {
        // Type 1 runs 12000 ms and any other value runs 30000 ms; ticks arrive every 1000 ms, but
        // onTick ignores them.
        super(type == 1 ? 12000L : 30000L, 1000L);
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onTick(long millisRemaining) {
    }

    @Override
    public final void onFinish() {
        switch (type) {
            // Type 0 clears both loading flags and publishes toCreateTicketResponse() as the
            // create-ticket result. Every other type, including 1, clears payment loading and sets
            // timeoutReached.
            case 0: {
                BarcodeScanViewModel model = viewModel;
                model.getCheckoutLoading().setValue(Boolean.FALSE);
                model.getPaymentLoading().setValue(Boolean.FALSE);
                model.getCreateTicketResult().setValue(model.toCreateTicketResponse());
                return;
            }

            default: {
                BarcodeScanViewModel model = viewModel;
                model.getPaymentLoading().setValue(Boolean.FALSE);
                model.getTimeoutReached().setValue(Boolean.TRUE);
                return;
            }
        }
    }
}
