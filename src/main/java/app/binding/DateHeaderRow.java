package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * Binding of the printed-receipt screen (fragment_print_receipt): the views PrintReceiptFragment
 * fills and listens on. The fragment sets every field once its lookups have all succeeded.
 */
public final class DateHeaderRow implements ViewBinding {
    public ConstraintLayout root;
    public GothamButton homeButton;
    public GothamTextView durationText;
    public GothamTextView checkinText;
    public GothamTextView checkoutText;
    /** Shows the ticket number as a QR code. */
    public ImageView imageView;
    public GothamButton printButton;
    public GothamTextView ticketNumberText;
    public GothamTextView totalAmountText;
    public GothamTextView plateNumberText;
    public GothamTextView vehicleTypeText;

    @Override
    public View getRoot() {
        return root;
    }

    /** The QR code view under the name the receipt's QR drawing reads it by. */
    public ImageView getLogoView() {
        return imageView;
    }
}
