package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Go by the declared types: passkeyActionGroup holds a RecyclerView and primaryButton a
 * MaterialTextView.
 */
public final class RecyclerFooterBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final MaterialTextView primaryButton;
    public final MaterialButton messageView;
    public final RecyclerView passkeyActionGroup;
    public final MaterialTextView passkeyMessage;

    /**
     * The argument order differs from the field order: messageView, passkeyActionGroup,
     * primaryButton, then passkeyMessage.
     */
    public RecyclerFooterBinding(ConstraintLayout rootView, MaterialButton messageView, RecyclerView passkeyActionGroup, MaterialTextView primaryButton, MaterialTextView passkeyMessage, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.messageView = messageView;
        this.passkeyActionGroup = passkeyActionGroup;
        this.primaryButton = primaryButton;
        this.passkeyMessage = passkeyMessage;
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
}
