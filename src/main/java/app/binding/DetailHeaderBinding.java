package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * Two constructors take the same widget types in a different order, and $r8$classId records which
 * one was used.
 */
public final class DetailHeaderBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton messageView;
    public final GothamTextView passkeyActionGroup;
    public final ImageView passkeyMessage;
    public final GothamButton primaryButton;
    public final GothamTextView secondaryButton;
    public final GothamTextView hintView;
    public final GothamTextView titleView;

    /**
     * $r8$classId 0 order: text view, button, button, image. Swapping the two GothamButton
     * arguments still compiles but binds them to the wrong fields.
     */
    public DetailHeaderBinding(ConstraintLayout rootView, GothamTextView passkeyActionGroup, GothamButton messageView, GothamButton primaryButton, ImageView passkeyMessage, GothamTextView secondaryButton, GothamTextView hintView, GothamTextView titleView) {
        this.$r8$classId = 0;
        this.rootView = rootView;
        this.passkeyActionGroup = passkeyActionGroup;
        this.messageView = messageView;
        this.primaryButton = primaryButton;
        this.passkeyMessage = passkeyMessage;
        this.secondaryButton = secondaryButton;
        this.hintView = hintView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so $r8$classId never changes the result.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * $r8$classId 1 order: button, text view, image, button. Only the differing type order keeps
     * the two overloads apart.
     */
    public DetailHeaderBinding(ConstraintLayout rootView, GothamButton messageView, GothamTextView passkeyActionGroup, ImageView passkeyMessage, GothamButton primaryButton, GothamTextView secondaryButton, GothamTextView hintView, GothamTextView titleView) {
        this.$r8$classId = 1;
        this.rootView = rootView;
        this.messageView = messageView;
        this.passkeyActionGroup = passkeyActionGroup;
        this.passkeyMessage = passkeyMessage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.hintView = hintView;
        this.titleView = titleView;
    }
}
