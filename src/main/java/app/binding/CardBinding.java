/*
 * Binds a card layout into broadly typed fields (TextView, View, Object) so that two constructors
 * with different widget sets can share them. The first constructor takes a ConstraintLayout root
 * and eight text views, with a variant chosen by the caller. The second takes a LinearLayout root
 * with a button, a card view, an image, a MultiRoleAdapter, a layout, two switches and a text
 * view, and fixes the variant at 2. getRoot casts the root back to the class that its variant
 * implies.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

import app.data.local.MultiRoleAdapter;

public final class CardBinding implements ViewBinding {

    public final ViewGroup root;
    public final int variant;

    public final TextView footnote;
    public final GothamTextView title;
    public final TextView subtitle;
    public final TextView caption;
    public final View divider;
    public final View icon;
    public final View panel;
    /**
     * Typed as Object because the second constructor stores a MultiRoleAdapter here, and the code
     * never treats that value as a View.
     */
    public final Object tag;

    /**
     * Constructor whose variant is given by the caller.
     */
    public CardBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView name,
            @NonNull GothamTextView footnote,
            @NonNull GothamTextView position,
            @NonNull GothamTextView carrier,
            @NonNull GothamTextView badge,
            @NonNull GothamTextView province,
            @NonNull GothamTextView zip,
            @NonNull GothamTextView footnoteView,
            int variant
    ) {
        // The value is stored unchecked, and getRoot relies on it agreeing with the root's class.
        this.variant = variant;
        this.root = root;
        this.title = name;
        this.subtitle = footnote;
        this.divider = position;
        this.icon = carrier;
        this.tag = badge;
        this.panel = province;
        this.caption = zip;
        this.footnote = footnoteView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Variants 0 and 1 cast to ConstraintLayout and every other value casts to LinearLayout.
        // For example, passing 2 to the first constructor with a ConstraintLayout root makes
        // getRoot throw ClassCastException.
        switch (variant) {
            case 1:
                return (ConstraintLayout) root;
            case 0:
                return (ConstraintLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    public CardBinding(
            @NonNull LinearLayout root,
            @NonNull GothamButton title,
            @NonNull MaterialCardView subtitle,
            @NonNull ImageView divider,
            @NonNull MultiRoleAdapter icon,
            @NonNull LinearLayout tag,
            @NonNull SwitchCompat caption,
            @NonNull SwitchCompat panel,
            @NonNull GothamTextView footnote
    ) {
        this.variant = 2;
        this.root = root;
        // The button goes to subtitle, the card view to divider, the image to icon, the adapter to
        // tag, the LinearLayout to panel, the second switch to footnote and the text view to
        // title. Only caption receives its same-named parameter.
        this.subtitle = title;
        this.divider = subtitle;
        this.icon = divider;
        this.tag = icon;
        this.panel = tag;
        this.caption = caption;
        this.footnote = panel;
        this.title = footnote;
    }
}
