/*
 * Wraps the load-state footer layout, whose root view is a single progress bar, so a paging list
 * footer can show loading progress. inflate hands the same progress bar to both fields, so
 * rootView and progressbarFooter always refer to one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.R;

/**
 * Binding of item_load_state_footer, whose root is the progress bar itself.
 */
public final class ItemLoadStateFooterBinding implements ViewBinding {
    public final ProgressBar rootView;
    public final ProgressBar progressbarFooter;

    public ItemLoadStateFooterBinding(ProgressBar rootView, ProgressBar progressbarFooter) {
        this.rootView = rootView;
        this.progressbarFooter = progressbarFooter;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates unattached, then adds the root itself when asked; the cast expects the layout's
     * root to be a ProgressBar.
     */
    public static ItemLoadStateFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_load_state_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        ProgressBar progressBar = (ProgressBar) root;
        return new ItemLoadStateFooterBinding(progressBar, progressBar);
    }
}
