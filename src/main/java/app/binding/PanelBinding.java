/*
 * Holds the views of a panel under a ConstraintLayout root: an action button, two images, four
 * text views, two LinearLayout rows and three ConstraintLayout Groups. The single constructor
 * renames its parameters onto generic field names, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class PanelBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final GothamButton actionButton;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final GothamTextView footerText;
    public final GothamTextView subtitleText;
    public final GothamTextView detailText;
    public final GothamTextView titleText;
    public final LinearLayout rowOne;
    public final LinearLayout rowTwo;
    /**
     * Groups set the visibility of the views they reference, so each can show or hide a set of
     * views together.
     */
    public final Group groupOne;
    public final Group groupTwo;
    public final Group groupThree;

    /**
     * The parameter names do not match the fields. footerButton becomes actionButton, the panel,
     * image and card groups become groupOne to groupThree, backgroundImage and logoImage become
     * imageOne and imageTwo, and the top, middle and bottom texts become titleText, detailText and
     * subtitleText.
     */
    public PanelBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamButton footerButton,
            @NonNull Group panelGroup,
            @NonNull Group imageGroup,
            @NonNull Group cardGroup,
            @NonNull ImageView backgroundImage,
            @NonNull ImageView logoImage,
            @NonNull LinearLayout buttonRow,
            @NonNull LinearLayout contentRow,
            @NonNull GothamTextView topText,
            @NonNull GothamTextView footerText,
            @NonNull GothamTextView middleText,
            @NonNull GothamTextView bottomText
    ) {
        this.root = root;
        this.actionButton = footerButton;
        this.groupOne = panelGroup;
        this.groupTwo = imageGroup;
        this.groupThree = cardGroup;
        this.imageOne = backgroundImage;
        this.imageTwo = logoImage;
        this.rowOne = buttonRow;
        this.rowTwo = contentRow;
        this.titleText = topText;
        this.footerText = footerText;
        this.detailText = middleText;
        this.subtitleText = bottomText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Always the ConstraintLayout passed to the constructor.
        return root;
    }
}
