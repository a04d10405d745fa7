/*
 * Holds a ConstraintLayout root, a GothamButton and two constraint Groups, each of which shows or
 * hides its referenced views together; the caller's int is kept as $r8$classId.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;

public final class GroupPairBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton secondaryButton;
    public final Group secondAlert;
    public final Group swipeDivider;

    public GroupPairBinding(ConstraintLayout rootView, GothamButton secondaryButton, Group secondAlert, Group swipeDivider, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
        this.secondAlert = secondAlert;
        this.swipeDivider = swipeDivider;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so the id never changes the result.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
