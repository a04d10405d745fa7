/*
 * Inflates the layout named view_face_capture and keeps only its root and the retake GothamButton;
 * the image, the two text views and the two Guidelines are only checked for presence. inflate
 * always sets $r8$classId 4, while the int constructor lets other callers choose the id. getRoot
 * returns rootView regardless.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvinor.enforcer.R;
import com.selvinor.enforcer.util.font.GothamButton;
import com.selvinor.enforcer.util.font.GothamTextView;

public final class ImageCardBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamButton secondaryButton;

    public ImageCardBinding(ConstraintLayout rootView, GothamButton secondaryButton, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
    }

    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout params and the returned root is not
        // added to it.
        View inflate = inflater.inflate(R.layout.view_face_capture, parent, false);
        // i always holds the ID being checked, so a failed lookup reports that view; checking
        // stops at the first missing one.
        int i = R.id.faceCaptureImage;
        if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.faceCaptureImage)) != null) {
            i = R.id.faceCaptureRetake;
            // This is the only child kept; the later checks only require the other views to exist.
            GothamButton gothamButton = (GothamButton) ViewBindings.findChildViewById(inflate, R.id.faceCaptureRetake);
            if (gothamButton != null) {
                i = R.id.faceCaptureStatus;
                if (((GothamTextView) ViewBindings.findChildViewById(inflate, R.id.faceCaptureStatus)) != null) {
                    i = R.id.faceCaptureTitle;
                    if (((GothamTextView) ViewBindings.findChildViewById(inflate, R.id.faceCaptureTitle)) != null) {
                        i = R.id.faceGuideIndicator;
                        if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.faceGuideIndicator)) != null) {
                            i = R.id.faceGuideTitle;
                            if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.faceGuideTitle)) != null) {
                                return new ImageCardBinding((ConstraintLayout) inflate, gothamButton, 4);
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; if faceCaptureStatus is absent, its resource name
        // is reported even when later views are missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            case 1:
                return this.rootView;
            case 2:
                return this.rootView;
            case 3:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
