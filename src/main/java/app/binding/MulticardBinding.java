/*
 * Wraps the scan-ticket host layout: inflate looks up the camera container and the retrieve button
 * under the root and keeps them with the root, so a fragment can place a scanner fragment into the
 * container and react to the button. The lookups run in order, and the first view not found stops
 * the build.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selvinor.enforcer.R;

/**
 * Binding of the scan-ticket host layout (multicard): a camera container that the scanner
 * fragment is put into, and the button that fetches the ticket by number.
 */
public final class MulticardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout cameraContainer;
    public final MaterialButton triggerRetrieveButton;

    public MulticardBinding(ConstraintLayout rootLayout, FrameLayout cameraContainer, MaterialButton triggerRetrieveButton) {
        this.rootLayout = rootLayout;
        this.cameraContainer = cameraContainer;
        this.triggerRetrieveButton = triggerRetrieveButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflated without attaching: the fragment returns the root from onCreateView.
     */
    public static MulticardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.multicard, parent, false);
        // id holds the view being looked up, so the exception at the end names whichever lookup
        // failed first; for example, a missing button leaves id at R.id.triggerRetrieveButton.
        int id = R.id.camera_container;
        FrameLayout cameraContainer = ViewBindings.findChildViewById(root, id);
        if (cameraContainer != null) {
            id = R.id.triggerRetrieveButton;
            MaterialButton triggerRetrieveButton = ViewBindings.findChildViewById(root, id);
            if (triggerRetrieveButton != null) {
                // The layout's root is expected to be a ConstraintLayout.
                return new MulticardBinding((ConstraintLayout) root, cameraContainer, triggerRetrieveButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
