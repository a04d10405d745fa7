/*
 * Binds a form screen in three shapes and stores them in shared, broadly typed fields. Variant 2
 * has a ScrollView root with Material text inputs and a dropdown, and variants 1 and 0 have
 * ConstraintLayout roots with Gotham text views. inflateFull and inflateCompact inflate a layout
 * by numeric id without attaching it, then the matching private bind method looks up child views
 * in a fixed order and builds variant 0 or variant 1. A missing child stops the lookup at once and
 * throws NullPointerException naming that resource. Neither inflate method builds variant 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class ScrollFormBinding implements ViewBinding {

    /**
     * A ViewGroup so that it can hold either the ScrollView or the ConstraintLayout root.
     */
    public final ViewGroup root;
    public final int variant;

    public final TextView fieldOne;
    public final TextView fieldTwo;
    public final TextView fieldThree;
    public final TextView fieldFour;
    public final View topDivider;
    public final View bottomDivider;
    /**
     * Typed as TextView so that it can take the MaterialButton of variant 2 and the GothamTextView
     * of variants 0 and 1.
     */
    public final TextView actionButton;

    /**
     * A View because variants 0 and 2 store an ImageView here and variant 1 stores a text view.
     */
    public final View leftIcon;
    /**
     * Holds the autocomplete field in variant 2, field5 in variant 1 and a GothamButton in variant
     * 0.
     */
    public final TextView dropdown;

    /**
     * Variant 2.
     */
    public ScrollFormBinding(
            @NonNull ScrollView root,
            @NonNull MaterialAutoCompleteTextView dropdown,
            @NonNull MaterialButton button,
            @NonNull ImageView leftIcon,
            @NonNull ImageView topDiv,
            @NonNull ImageView bottomDiv,
            @NonNull TextInputEditText inputOne,
            @NonNull TextInputEditText inputTwo,
            @NonNull TextInputEditText inputThree,
            @NonNull TextInputEditText inputFour
    ) {
        this.variant = 2;
        this.root = root;
        this.dropdown = dropdown;
        this.actionButton = button;
        this.leftIcon = leftIcon;
        this.topDivider = topDiv;
        this.bottomDivider = bottomDiv;
        this.fieldOne = inputOne;
        this.fieldTwo = inputTwo;
        this.fieldThree = inputThree;
        this.fieldFour = inputFour;
    }

    // Variant 1
    public ScrollFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamTextView actionButton,
            @NonNull GothamTextView topDivider,
            @NonNull GothamTextView bottomDivider,
            @NonNull GothamTextView field1,
            @NonNull GothamTextView field2,
            @NonNull GothamTextView field3,
            @NonNull GothamTextView field4,
            @NonNull GothamTextView field5,
            @NonNull GothamTextView field6
    ) {
        this.variant = 1;
        this.root = root;
        this.actionButton = actionButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.fieldOne = field1;
        this.fieldTwo = field2;
        this.fieldThree = field3;
        this.fieldFour = field4;
        // Variant 1 has six text fields, so the fifth and sixth fill the dropdown and leftIcon
        // slots.
        this.dropdown = field5;
        this.leftIcon = field6;
    }

    // Variant 0
    public ScrollFormBinding(
            @NonNull ConstraintLayout root,
            @NonNull GothamButton button,
            @NonNull GothamTextView actionButton,
            @NonNull GothamTextView topDivider,
            @NonNull GothamTextView bottomDivider,
            @NonNull ImageView iconView,
            @NonNull GothamTextView field1,
            @NonNull GothamTextView field2,
            @NonNull GothamTextView field3,
            @NonNull GothamTextView field4
    ) {
        this.variant = 0;
        this.root = root;
        // Variant 0 puts its GothamButton into dropdown and its ImageView into leftIcon.
        this.dropdown = button;
        this.actionButton = actionButton;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.leftIcon = iconView;
        this.fieldOne = field1;
        this.fieldTwo = field2;
        this.fieldThree = field3;
        this.fieldFour = field4;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Each cast matches the root class its constructor accepted, so the casts only narrow the
        // static type.
        switch (variant) {
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (ScrollView) root;
            case 0:
            default:
                return (ConstraintLayout) root;
        }
    }

    @NonNull
    public static ScrollFormBinding inflateFull(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        // attachToParent is false, so the parent only supplies layout parameters and the caller
        // must add getRoot() to a view hierarchy itself.
        View root = inflater.inflate(2131558572, parent, false);
        return bindFullVariant(root);
    }

    // Looks up every required child view in order and fails on the first one that is missing.
    @NonNull
    private static ScrollFormBinding bindFullVariant(@NonNull View root) {
        // Declared outside the labelled block so that after a break it still holds the id that
        // failed. For example, if the third lookup returns null, id is 2131362425 when control
        // reaches the error message.
        int id;
        missingId: {
            id = 2131362417;
            // The cast does not change the null test, but a view of another class under this id
            // makes the cast throw ClassCastException instead of producing the missing-view
            // message.
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362423;
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362425;
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            // Cast only after the first three lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            ConstraintLayout layout = (ConstraintLayout) root;

            id = 2131363028;
            GothamButton button = ViewBindings.findChildViewById(root, id);
            if (button == null) break missingId;

            id = 2131363055;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            // No cast here, so a view of any class satisfies this check.
            id = 2131363056;
            if (ViewBindings.findChildViewById(root, id) == null) break missingId;

            // Lookups whose result is not stored only prove the view exists; only nine of the
            // views found are passed to the constructor.
            id = 2131363057;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363059;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363060;
            GothamTextView actionButton = ViewBindings.findChildViewById(root, id);
            if (actionButton == null) break missingId;

            id = 2131363061;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363062;
            GothamTextView topDivider = ViewBindings.findChildViewById(root, id);
            if (topDivider == null) break missingId;

            id = 2131363063;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363064;
            GothamTextView bottomDivider = ViewBindings.findChildViewById(root, id);
            if (bottomDivider == null) break missingId;

            id = 2131363065;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363066;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363067;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363068;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363069;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363070;
            if ((ImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363071;
            ImageView iconView = ViewBindings.findChildViewById(root, id);
            if (iconView == null) break missingId;

            id = 2131363072;
            GothamTextView field1 = ViewBindings.findChildViewById(root, id);
            if (field1 == null) break missingId;

            id = 2131363073;
            GothamTextView field2 = ViewBindings.findChildViewById(root, id);
            if (field2 == null) break missingId;

            id = 2131363074;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363075;
            GothamTextView field3 = ViewBindings.findChildViewById(root, id);
            if (field3 == null) break missingId;

            id = 2131363076;
            GothamTextView field4 = ViewBindings.findChildViewById(root, id);
            if (field4 == null) break missingId;

            id = 2131363077;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363078;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            // Builds variant 0: the button becomes dropdown and iconView becomes leftIcon.
            return new ScrollFormBinding(layout, button, actionButton, topDivider, bottomDivider, iconView,
                    field1, field2, field3, field4);
        }
        // getResourceName turns the failed id into its resource name for the message, and it
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingIdName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @NonNull
    public static ScrollFormBinding inflateCompact(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // Inflated without attaching, as in inflateFull; the caller must add the root to a view
        // hierarchy.
        View root = inflater.inflate(2131558612, parent, false);
        return bindCompactVariant(root);
    }

    // Looks up every required child view in order and fails on the first one that is missing.
    @NonNull
    private static ScrollFormBinding bindCompactVariant(@NonNull View root) {
        // Same pattern as bindFullVariant. The root is cast only when the constructor is called,
        // so a missing child is reported before a root of the wrong class is.
        int id;
        missingId: {
            id = 2131362415;
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362417;
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362423;
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131362425;
            if ((Guideline) ViewBindings.findChildViewById(root, id) == null) break missingId;

            // Checked for presence only, and not stored.
            id = 2131363233;
            if ((AppCompatImageView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363235;
            GothamTextView actionButton = ViewBindings.findChildViewById(root, id);
            if (actionButton == null) break missingId;

            id = 2131363236;
            GothamTextView topDivider = ViewBindings.findChildViewById(root, id);
            if (topDivider == null) break missingId;

            id = 2131363237;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363238;
            GothamTextView bottomDivider = ViewBindings.findChildViewById(root, id);
            if (bottomDivider == null) break missingId;

            id = 2131363239;
            GothamTextView field1 = ViewBindings.findChildViewById(root, id);
            if (field1 == null) break missingId;

            id = 2131363240;
            if ((GothamTextView) ViewBindings.findChildViewById(root, id) == null) break missingId;

            id = 2131363247;
            GothamTextView field2 = ViewBindings.findChildViewById(root, id);
            if (field2 == null) break missingId;

            id = 2131363249;
            GothamTextView field3 = ViewBindings.findChildViewById(root, id);
            if (field3 == null) break missingId;

            id = 2131363253;
            GothamTextView field4 = ViewBindings.findChildViewById(root, id);
            if (field4 == null) break missingId;

            // The fifth and sixth text views become dropdown and leftIcon in variant 1.
            id = 2131363257;
            GothamTextView field5 = ViewBindings.findChildViewById(root, id);
            if (field5 == null) break missingId;

            id = 2131363258;
            GothamTextView field6 = ViewBindings.findChildViewById(root, id);
            if (field6 == null) break missingId;

            // All ten views passed here were found above, so variant 1 never receives a null view
            // from this path.
            return new ScrollFormBinding((ConstraintLayout) root, actionButton, topDivider, bottomDivider,
                    field1, field2, field3, field4, field5, field6);
        }
        String missingIdName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
