/*
 * Holds a ConstraintLayout root, two GothamButtons, a GothamTextView and a constraint Group,
 * storing the caller's int as $r8$classId; getRoot returns rootView for any id.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class DualButtonGroupBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton secondaryButton;
    /**
     * messageView is a GothamButton and primaryButton a GothamTextView, so type-specific calls
     * must follow the declared types, not the names.
     */
    public final GothamButton messageView;
    public final GothamTextView primaryButton;
    /**
     * Setting visibility on this Group changes every view it references together.
     */
    public final Group passkeyActionGroup;

    public DualButtonGroupBinding(ConstraintLayout rootView, GothamButton secondaryButton, GothamButton messageView, GothamTextView primaryButton, Group passkeyActionGroup, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
        this.messageView = messageView;
        this.primaryButton = primaryButton;
        this.passkeyActionGroup = passkeyActionGroup;
    }

    @Override
    public final View getRoot() {
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
