/*
 * Holds the views of the payment result screen in fields set once in the constructor, and exposes
 * the root layout as the binding's view. The kind number is carried along unchanged.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the on-street payment result screen (fragment_payment_approved_onstreet): the two
 * buttons and the texts the fragment fills, tagged with a caller-supplied kind.
 */
public final class FragmentPaymentApprovedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final View btViewParkingDetails;
    @NonNull
    public final View tvCheckoutTime;
    @NonNull
    public final View btNewParking;
    @NonNull
    public final View tvLocationName;
    @NonNull
    public final View tvTotalAmount;
    @NonNull
    public final View dialogText;
    /**
     * The kind is stored as given and plays no part in getRoot.
     */
    public final int kind;

    /**
     * The views come in field order after the root, with the kind last. Swapping two of the
     * same-typed View arguments still compiles but binds the wrong view.
     */
    public FragmentPaymentApprovedBinding(@NonNull ConstraintLayout rootView,
            @NonNull View btViewParkingDetails, @NonNull View tvCheckoutTime,
            @NonNull View btNewParking, @NonNull View tvLocationName, @NonNull View tvTotalAmount,
            @NonNull View dialogText, int kind) {
        this.rootView = rootView;
        this.btViewParkingDetails = btViewParkingDetails;
        this.tvCheckoutTime = tvCheckoutTime;
        this.btNewParking = btNewParking;
        this.tvLocationName = tvLocationName;
        this.tvTotalAmount = tvTotalAmount;
        this.dialogText = dialogText;
        this.kind = kind;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
