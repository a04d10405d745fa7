/*
 * Binds an options screen with a title, subtitle, body, footer, hint, three labels, two values, an
 * error text, an action button and two divider slots, all under a ConstraintLayout root. Two
 * constructors fill the same fields: variant 0 receives mostly GothamButtons, and variant 1
 * receives text views and image dividers. The text slots are typed as TextView so both widget sets
 * fit. getRoot returns the same root for either variant.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class OptionsBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final int variant;

    public final GothamTextView title;
    public final GothamTextView footer;

    /**
     * TextView rather than a Gotham type, because variant 0 stores GothamButtons here and variant
     * 1 stores GothamTextViews.
     */
    public final TextView hint;
    public final GothamButton actionButton;
    public final TextView valueTwo;
    public final TextView valueOne;

    public final TextView labelOne;
    public final TextView labelThree;
    public final GothamTextView subtitle;
    public final TextView errorText;
    public final TextView labelTwo;
    public final GothamTextView body;

    /**
     * Plain View slots: variant 0 fills them with buttons, and variant 1 fills them with a heading
     * view and an ImageView.
     */
    public final View divider;
    public final View separator;

    /**
     * Variant 0.
     */
    public OptionsBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView title,
            @NonNull GothamButton button,
            @NonNull GothamButton separator,
            @NonNull GothamTextView subtitle,
            @NonNull GothamTextView body,
            @NonNull GothamButton labelOne,
            @NonNull GothamButton labelTwo,
            @NonNull GothamButton labelThree,
            @NonNull GothamButton hint,
            @NonNull GothamButton valueOne,
            @NonNull GothamButton valueTwo,
            @NonNull GothamButton actionButton,
            @NonNull GothamButton errorText,
            @NonNull GothamTextView footer
    ) {
        this.variant = 0;
        this.root = root;
        this.title = title;
        // Variant 0 does not keep the parameter names. The button goes to actionButton, separator
        // to divider, labelOne to hint, labelTwo to labelOne, labelThree to labelTwo, hint to
        // labelThree and actionButton to separator.
        this.actionButton = button;
        this.divider = separator;
        this.subtitle = subtitle;
        this.body = body;
        this.hint = labelOne;
        this.labelOne = labelTwo;
        this.labelTwo = labelThree;
        this.labelThree = hint;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.separator = actionButton;
        this.errorText = errorText;
        this.footer = footer;
    }

    // Variant 1
    public OptionsBinding(
            @NonNull ConstraintLayout root,
            @NonNull View heading,
            @NonNull GothamTextView title,
            @NonNull GothamTextView subtitle,
            @NonNull GothamTextView body,
            @NonNull GothamTextView footer,
            @NonNull GothamTextView hint,
            @NonNull GothamTextView labelOne,
            @NonNull GothamTextView labelTwo,
            @NonNull GothamTextView labelThree,
            @NonNull GothamButton actionButton,
            @NonNull GothamTextView valueOne,
            @NonNull GothamTextView valueTwo,
            @NonNull ImageView layoutDivider,
            @NonNull GothamTextView errorText
    ) {
        this.variant = 1;
        this.root = root;
        // In variant 1 the heading view fills divider and the layout's ImageView divider fills
        // separator, and the other fields match their parameters.
        this.divider = heading;
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.footer = footer;
        this.hint = hint;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.actionButton = actionButton;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.separator = layoutDivider;
        this.errorText = errorText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Both branches return the same field, so the variant has no effect here.
        switch (variant) {
            case 1:
                return root;
            case 0:
            default:
                return root;
        }
    }
}
