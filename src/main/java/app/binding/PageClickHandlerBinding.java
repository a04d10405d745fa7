/*
 * Wraps the barcode-capture host layout: inflate finds one button and a frame container under the
 * root, checking the button first, and returns them with the root so a fragment can host a scanner
 * fragment in the container.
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
 * Binding of the barcode-capture host layout (page_click_handler): a container that the scanner
 * fragment is put into, and one button.
 */
public final class PageClickHandlerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton button1;
    public final FrameLayout containerLayout;

    public PageClickHandlerBinding(ConstraintLayout rootView, MaterialButton button1, FrameLayout containerLayout) {
        this.rootView = rootView;
        this.button1 = button1;
        this.containerLayout = containerLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflated without attaching: the fragment returns the root from onCreateView.
     */
    public static PageClickHandlerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.page_click_handler, parent, false);
        // Reassigned before each lookup so the thrown message carries the resource name of the
        // first view that was not found, for example containerLayout when only the button exists.
        int id = R.id.button1;
        MaterialButton button1 = ViewBindings.findChildViewById(root, id);
        if (button1 != null) {
            id = R.id.containerLayout;
            FrameLayout containerLayout = ViewBindings.findChildViewById(root, id);
            if (containerLayout != null) {
                // Both views were found; the root is cast to ConstraintLayout, as the layout's top
                // element is expected to be.
                return new PageClickHandlerBinding((ConstraintLayout) root, button1, containerLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
