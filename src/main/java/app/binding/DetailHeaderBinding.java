/*
 * Binds a header layout's views: a ConstraintLayout root, two GothamButtons, an ImageView and four
 * GothamTextViews. Two constructors take the same eight views in different orders and record which
 * one ran as $r8$classId 0 or 1. inflate builds the layout, confirms each required view exists,
 * then uses the second constructor. getRoot returns rootView for either id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.R;
import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class DetailHeaderBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton actionButton;
    public final GothamTextView titleView;
    public final ImageView iconView;
    public final GothamButton secondaryButton;
    public final GothamTextView valueView;
    public final GothamTextView captionView;
    public final GothamTextView footerView;

    /**
     * Overload resolution picks this constructor when a GothamTextView comes second and a
     * GothamButton third; the other overload expects the button first and the ImageView ahead of
     * the second button.
     */
    public DetailHeaderBinding(ConstraintLayout rootView, GothamTextView titleView, GothamButton actionButton, GothamButton secondaryButton, ImageView iconView, GothamTextView valueView, GothamTextView captionView, GothamTextView footerView) {
        this.$r8$classId = 0;
        this.rootView = rootView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.valueView = valueView;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * Stores the same fields as the other constructor, so only the argument order and the stored
     * id 1 differ; arguments must follow this order or the call will not compile.
     */
    public DetailHeaderBinding(ConstraintLayout rootView, GothamButton actionButton, GothamTextView titleView, ImageView iconView, GothamButton secondaryButton, GothamTextView valueView, GothamTextView captionView, GothamTextView footerView) {
        this.$r8$classId = 1;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.iconView = iconView;
        this.secondaryButton = secondaryButton;
        this.valueView = valueView;
        this.captionView = captionView;
        this.footerView = footerView;
    }

    /**
     * Inflates the parking-detail header screen (fragment_mila_za) and binds its views in the
     * $r8$classId 1 order; a missing view fails with its resource name.
     */
    public static DetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout params; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.fragment_mila_za, parent, false);
        // The root joins parent before the view checks run, so a failing check still leaves it
        // attached.
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {R.id.mila_za_action_button, R.id.mila_za_title_view, R.id.mila_za_image_view_6,
                R.id.mila_za_secondary_button, R.id.mila_za_value_view, R.id.mila_za_caption_view,
                R.id.mila_za_footer_view};
        // Checks run in array order and only the first missing ID is reported; if both the title
        // and the footer are absent, the exception carries the title view's resource name.
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // Each view is looked up a second time here; if the layout declares a different widget
        // type, the cast throws ClassCastException rather than the missing-view error.
        return new DetailHeaderBinding((ConstraintLayout) root, (GothamButton) root.findViewById(R.id.mila_za_action_button),
                (GothamTextView) root.findViewById(R.id.mila_za_title_view), (ImageView) root.findViewById(R.id.mila_za_image_view_6),
                (GothamButton) root.findViewById(R.id.mila_za_secondary_button), (GothamTextView) root.findViewById(R.id.mila_za_value_view),
                (GothamTextView) root.findViewById(R.id.mila_za_caption_view), (GothamTextView) root.findViewById(R.id.mila_za_footer_view));
    }
}
