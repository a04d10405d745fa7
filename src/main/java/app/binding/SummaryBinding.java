package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * Holds one typed reference per child view of the layout, so callers never look views up again.
 * Every field is final and is set once by the constructor.
 */
public final class SummaryBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final GothamTextView discountValue;
    public final GothamTextView convenienceFeeValue;
    public final GothamTextView durationValue;
    public final GothamTextView checkinTimeValue;
    public final GothamTextView checkoutTimeValue;
    public final GothamTextView locationValue;
    public final GothamTextView mdrFeeValue;
    public final GothamTextView ticketNumberValue;
    public final GothamTextView parkingFeeValue;
    public final GothamTextView slotNumberValue;
    public final GothamTextView plateNumberValue;
    public final GothamTextView vehicleTypeValue;
    public final GothamTextView totalPaidValue;
    public final ImageView plateImage;
    public final ImageView headerIcon;
    public final GothamButton actionButton;
    public final RecyclerView paymentList;

    /**
     * Parameter order is not field order: plateImage and actionButton follow parkingFeeValue, and
     * headerIcon comes last. Many parameters share a type, so a swapped argument still compiles and only shows up
     * as the wrong view being updated.
     */
    public SummaryBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView discountValue,
            @NonNull GothamTextView convenienceFeeValue,
            @NonNull GothamTextView durationValue,
            @NonNull GothamTextView checkinTimeValue,
            @NonNull GothamTextView checkoutTimeValue,
            @NonNull GothamTextView locationValue,
            @NonNull GothamTextView mdrFeeValue,
            @NonNull GothamTextView ticketNumberValue,
            @NonNull GothamTextView parkingFeeValue,
            @NonNull ImageView plateImage,
            @NonNull GothamButton actionButton,
            @NonNull GothamTextView slotNumberValue,
            @NonNull GothamTextView totalPaidValue,
            @NonNull GothamTextView plateNumberValue,
            @NonNull GothamTextView vehicleTypeValue,
            @NonNull RecyclerView paymentList,
            @NonNull ImageView headerIcon
    ) {
        this.root = root;
        this.discountValue = discountValue;
        this.convenienceFeeValue = convenienceFeeValue;
        this.durationValue = durationValue;
        this.checkinTimeValue = checkinTimeValue;
        this.checkoutTimeValue = checkoutTimeValue;
        this.locationValue = locationValue;
        this.mdrFeeValue = mdrFeeValue;
        this.ticketNumberValue = ticketNumberValue;
        this.parkingFeeValue = parkingFeeValue;
        this.plateImage = plateImage;
        this.actionButton = actionButton;
        this.slotNumberValue = slotNumberValue;
        this.totalPaidValue = totalPaidValue;
        this.plateNumberValue = plateNumberValue;
        this.vehicleTypeValue = vehicleTypeValue;
        this.paymentList = paymentList;
        this.headerIcon = headerIcon;
    }

    /**
     * Returns the root passed to the constructor unchanged. This is the view to attach to a
     * parent.
     */
    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
