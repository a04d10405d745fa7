package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * Shared by two three-text rows: variant 1 is the parking-sensor row (slot number, status, WPSD
 * id), variant 0 the on-street payment row (payment method, reference number, total amount). The
 * same three views stand under the names of each variant.
 */
public final class ItemSensorBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamTextView slotNumberText;
    public final GothamTextView statusText;
    public final GothamTextView wpsdIdText;
    public final GothamTextView paymentMethodView;
    public final GothamTextView refNumberView;
    public final GothamTextView totalAmountView;

    public ItemSensorBinding(ConstraintLayout rootView, GothamTextView first, GothamTextView second, GothamTextView third, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.slotNumberText = first;
        this.statusText = second;
        this.wpsdIdText = third;
        this.paymentMethodView = first;
        this.refNumberView = second;
        this.totalAmountView = third;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
