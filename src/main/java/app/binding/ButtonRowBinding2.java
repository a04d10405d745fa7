/*
 * Holds the views of a row with a label, two text lines and two buttons under one ConstraintLayout
 * root. Three constructors fill it, and each records its own variant number. Each constructor maps
 * its own parameter order onto the same five shared fields, so callers can read label, subtitle,
 * caption, primaryButton and secondaryButton without knowing which layout produced them. getRoot
 * gives back the root whatever the variant.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class ButtonRowBinding2 implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Set only by the constructors, to 0, 1 or 2, and read only by getRoot.
     */
    public final int variant;

    // Common fields
    public final GothamTextView label;
    public final GothamTextView subtitle;
    public final GothamTextView caption;
    public final GothamButton primaryButton;
    public final GothamButton secondaryButton;

    // Variant 0
    public ButtonRowBinding2(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView label,
            @NonNull GothamTextView subtitle,
            @NonNull GothamButton primaryButton,
            @NonNull GothamButton secondaryButton,
            @NonNull GothamTextView caption
    ) {
        this.variant = 0;
        this.root = root;
        this.label = label;
        this.subtitle = subtitle;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.caption = caption;
    }

    // Variant 1
    public ButtonRowBinding2(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView badge,
            @NonNull GothamButton button,
            @NonNull GothamTextView caption,
            @NonNull GothamTextView price,
            @NonNull GothamButton actionButton
    ) {
        this.variant = 1;
        this.root = root;
        // In variant 1 the badge fills label, the caption parameter fills subtitle and the price
        // fills caption, so caption holds the price view in this variant.
        this.label = badge;
        this.primaryButton = button;
        this.subtitle = caption;
        this.caption = price;
        this.secondaryButton = actionButton;
    }

    // Variant 2
    public ButtonRowBinding2(
            @NonNull ConstraintLayout root,
            @NonNull GothamButton button,
            @NonNull GothamTextView heading,
            @NonNull GothamButton secondaryButton,
            @NonNull GothamTextView price,
            @NonNull GothamTextView caption
    ) {
        this.variant = 2;
        this.root = root;
        // Variant 2 uses the heading as label and the price as subtitle, and keeps caption and
        // secondaryButton under their own names.
        this.primaryButton = button;
        this.label = heading;
        this.secondaryButton = secondaryButton;
        this.subtitle = price;
        this.caption = caption;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Every case falls through to the same return, so the variant never changes the result.
        switch (variant) {
            case 1:
            case 2:
            case 0:
            default:
                return root;
        }
    }
}
