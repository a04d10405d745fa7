/*
 * Holds one ConstraintLayout root and its GothamButton, recording the caller's int as $r8$classId;
 * the root returned by getRoot does not depend on that id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;

public final class ButtonRowBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton secondaryButton;

    public ButtonRowBinding(ConstraintLayout rootView, GothamButton secondaryButton, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final View getRoot() {
        // Cases 0 to 3 and the default all return rootView, so an unexpected id still gives a
        // valid root.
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
}
