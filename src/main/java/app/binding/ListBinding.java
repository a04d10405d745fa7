/*
 * Binds a list screen with a heading, six item texts, a closing label, two divider slots and a
 * logo. The root is either a ConstraintLayout (variant 0) or a ScrollView (variants 1 and 2).
 * Fields are typed broadly enough to take both Gotham and Material widgets, and getRoot casts the
 * container back according to the variant. The static inflate method is the path shown here that
 * builds an instance from a layout, and it always produces variant 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class ListBinding implements ViewBinding {

    /**
     * A ViewGroup so that it can hold either root class, and getRoot narrows it again.
     */
    public final ViewGroup container;
    public final int variant;

    /**
     * A TextView because variant 2 stores a MaterialButton here, and a MaterialButton is also a
     * TextView.
     */
    public final TextView heading;
    public final AppCompatTextView first;
    public final AppCompatTextView second;
    public final AppCompatTextView third;
    public final AppCompatTextView fourth;
    public final AppCompatTextView fifth;
    public final AppCompatTextView sixth;
    public final TextView closeLabel;
    /**
     * A View because variants 0 and 1 pass text views here and variant 2 passes ImageViews.
     */
    public final View topDivider;
    public final View bottomDivider;
    public final ImageView logo;

    /**
     * Variant 0.
     */
    public ListBinding(
            @NonNull ConstraintLayout container,
            @NonNull GothamTextView heading,
            @NonNull GothamTextView topDivider,
            @NonNull GothamTextView bottomDivider,
            @NonNull GothamTextView item1,
            @NonNull GothamTextView item2,
            @NonNull GothamTextView item3,
            @NonNull GothamTextView item4,
            @NonNull GothamTextView item5,
            @NonNull GothamTextView item6,
            @NonNull ImageView logo,
            @NonNull GothamTextView close
    ) {
        this.variant = 0;
        this.container = container;
        this.heading = heading;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.first = item1;
        this.second = item2;
        this.third = item3;
        this.fourth = item4;
        this.fifth = item5;
        this.sixth = item6;
        this.logo = logo;
        this.closeLabel = close;
    }

    // Variant 1
    public ListBinding(
            @NonNull ScrollView container,
            @NonNull GothamButton close,
            @NonNull GothamTextView heading,
            @NonNull GothamTextView topDivider,
            @NonNull GothamTextView bottomDivider,
            @NonNull GothamTextView item1,
            @NonNull GothamTextView item2,
            @NonNull ImageView logo,
            @NonNull GothamTextView item3,
            @NonNull GothamTextView item4,
            @NonNull GothamTextView item5,
            @NonNull GothamTextView item6
    ) {
        this.variant = 1;
        this.container = container;
        // In variant 1 the closing label is a GothamButton, and the logo sits between the second
        // and third items in the parameter list.
        this.closeLabel = close;
        this.heading = heading;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.first = item1;
        this.second = item2;
        this.logo = logo;
        this.third = item3;
        this.fourth = item4;
        this.fifth = item5;
        this.sixth = item6;
    }

    // Variant 2
    public ListBinding(
            @NonNull ScrollView container,
            @NonNull MaterialButton heading,
            @NonNull ImageView logo,
            @NonNull ImageView topDivider,
            @NonNull ImageView bottomDivider,
            @NonNull MaterialTextView item1,
            @NonNull MaterialTextView item2,
            @NonNull MaterialTextView item3,
            @NonNull MaterialTextView item4,
            @NonNull MaterialTextView item5,
            @NonNull MaterialTextView item6,
            @NonNull MaterialTextView close
    ) {
        this.variant = 2;
        this.container = container;
        // In variant 2 the heading is a MaterialButton and both divider slots hold ImageViews,
        // while the items and the closing label are MaterialTextViews.
        this.heading = heading;
        this.logo = logo;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.first = item1;
        this.second = item2;
        this.third = item3;
        this.fourth = item4;
        this.fifth = item5;
        this.sixth = item6;
        this.closeLabel = close;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The casts only narrow the static type. Variants 1 and 2 were built with a ScrollView and
        // variant 0 with a ConstraintLayout, so each cast matches its constructor.
        switch (variant) {
            case 1:
                return (ScrollView) container;
            case 2:
                return (ScrollView) container;
            case 0:
            default:
                return (ConstraintLayout) container;
        }
    }

    /**
     * Inflates the report details layout (fragment_report_details) and binds it as variant 2: the
     * heading button, three photos and seven texts (first to sixth and the closing label).
     */
    @NonNull
    public static ListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that the parent only supplies layout parameters,
        // and the method attaches the view itself below.
        View root = inflater.inflate(com.selvinor.enforcer.R.layout.fragment_report_details, parent, false);
        // A null parent with attachToParent true leaves the view unattached instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The root must be a ScrollView or this cast throws ClassCastException. The first photo
        // fills logo and the second and third photos fill topDivider and bottomDivider, following
        // the variant 2 parameter order.
        return new ListBinding((ScrollView) root,
                root.<MaterialButton>findViewById(com.selvinor.enforcer.R.id.report_details_heading),
                root.<ImageView>findViewById(com.selvinor.enforcer.R.id.report_details_photo_one),
                root.<ImageView>findViewById(com.selvinor.enforcer.R.id.report_details_photo_two),
                root.<ImageView>findViewById(com.selvinor.enforcer.R.id.report_details_photo_three),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_first),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_second),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_third),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_fourth),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_fifth),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_sixth),
                root.<MaterialTextView>findViewById(com.selvinor.enforcer.R.id.report_details_close));
    }
}
