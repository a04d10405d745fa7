package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the processing_payment sheet layout; the sheet reads no child view, so it holds only
 * the root.
 */
public final class ProcessingPaymentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ProcessingPaymentBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ProcessingPaymentBinding bind(@NonNull View rootView) {
        return new ProcessingPaymentBinding(rootView);
    }
}
