/*
 * Holds a ConstraintLayout root and a GothamButton; one constructor takes $r8$classId from the
 * caller and the other always sets it to 4, and getRoot returns rootView in either case.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;

public final class ConfirmButtonBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton secondaryButton;

    public ConfirmButtonBinding(ConstraintLayout rootView, GothamButton secondaryButton, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final View getRoot() {
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            case 1:
                return this.rootView;
            case 2:
                return this.rootView;
            case 3:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * Chosen when a third GothamButton is passed; it sets $r8$classId to 4 itself, so callers who
     * need ids 0 to 3 use the int constructor instead.
     */
    public ConfirmButtonBinding(ConstraintLayout rootView, GothamButton secondaryButton, GothamButton button) {
        this.$r8$classId = 4;
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
    }
}
