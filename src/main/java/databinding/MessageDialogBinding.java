package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of the message dialog layout (dialog_message): both buttons, the animation view and the
 * two texts. MessageDialogFragment looks the views up itself and passes them in.
 */
public final class MessageDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton negativeButton;
    public final LottieAnimationView lottieView;
    public final MaterialButton positiveButton;
    public final MaterialTextView messageView;
    public final MaterialTextView titleView;

    public MessageDialogBinding(ConstraintLayout rootView, MaterialButton negativeButton, LottieAnimationView lottieView, MaterialButton positiveButton, MaterialTextView messageView, MaterialTextView titleView) {
        this.rootView = rootView;
        this.negativeButton = negativeButton;
        this.lottieView = lottieView;
        this.positiveButton = positiveButton;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
