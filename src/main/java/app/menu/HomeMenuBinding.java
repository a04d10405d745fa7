/*
 * Holds the views of one inflated home menu so that callers reach them as fields instead of
 * looking them up. The constructor only stores its fourteen arguments in final fields and finds,
 * creates and checks nothing. Whoever builds it must therefore pass views that all come from the
 * same inflated layout.
 */
package app.menu;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * The view binding of the home bottom menu (home_menu): four buttons, each an icon with a label, and
 * the exit button. The first to fourth menu slots are the scan, card, history and help entries.
 */
public final class HomeMenuBinding implements ViewBinding {

    public final ConstraintLayout menuLayout;
    public final ImageView scanImage;
    public final GothamTextView scanLabel;
    /**
     * Each of the four slots is an image, a label and a View for its button. The button fields are
     * typed View, so callers get no ImageView or text methods from them.
     */
    public final View scanButton;
    public final ImageView cardImage;
    public final GothamTextView cardLabel;
    public final View cardButton;
    public final ImageView historyImage;
    public final GothamTextView historyLabel;
    public final View historyButton;
    public final ImageView helpImage;
    public final GothamTextView helpLabel;
    public final View helpButton;
    /**
     * The exit button stands apart from the four slot triples and has no image or label field of
     * its own.
     */
    public final View exitButton;

    public HomeMenuBinding(
            @NonNull ConstraintLayout menuLayout,
            @NonNull ImageView scanImage,
            @NonNull GothamTextView scanLabel,
            @NonNull View scanButton,
            @NonNull ImageView cardImage,
            @NonNull GothamTextView cardLabel,
            @NonNull View cardButton,
            @NonNull ImageView historyImage,
            @NonNull GothamTextView historyLabel,
            @NonNull View historyButton,
            @NonNull ImageView helpImage,
            @NonNull GothamTextView helpLabel,
            @NonNull View helpButton,
            @NonNull View exitButton) {
        this.menuLayout = menuLayout;
        this.scanImage = scanImage;
        this.scanLabel = scanLabel;
        this.scanButton = scanButton;
        this.cardImage = cardImage;
        this.cardLabel = cardLabel;
        this.cardButton = cardButton;
        this.historyImage = historyImage;
        this.historyLabel = historyLabel;
        this.historyButton = historyButton;
        this.helpImage = helpImage;
        this.helpLabel = helpLabel;
        this.helpButton = helpButton;
        this.exitButton = exitButton;
    }

    /**
     * Returns menuLayout, the ConstraintLayout passed first, as the root of the whole menu.
     */
    @NonNull
    @Override
    public View getRoot() {
        return menuLayout;
    }
}
