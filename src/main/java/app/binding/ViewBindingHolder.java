package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The binding of the quick-book list (fragment_quickbook, kind 18): the list, its pull-to-refresh
 * layout, the count text and the empty-list text. The views are passed in the order the layout's
 * lookups run.
 */
public final class ViewBindingHolder implements ViewBinding {
    public final int kind;
    public final ConstraintLayout rootView;
    public final View recyclerView;
    public final View swipeRefreshLayout;
    public final View tvCount;
    public final View tvNoData;

    public ViewBindingHolder(ConstraintLayout rootView, View recyclerView, View swipeRefreshLayout, View tvCount, View tvNoData, int kind) {
        this.kind = kind;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvCount = tvCount;
        this.tvNoData = tvNoData;
    }

    /** The pull-to-refresh layout, under the name the refresh listener reads it by. */
    public View getSwipeRefresh() {
        return swipeRefreshLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
