package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamEditText;
import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * Holds the list screen's progress bar, list, search field, status spinner, filter controls and
 * refresh layout.
 */
public final class ListLoadingBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamTextView titleView;
    public final GothamTextView subtitleView;
    public final ProgressBar loadingBar;
    public final RecyclerView listView;
    public final GothamEditText searchField;
    public final Spinner filterSpinner;
    public final GothamTextView emptyView;
    public final SwipeRefreshLayout refreshLayout;
    public final Group contentGroup;

    /**
     * Arguments map one-to-one onto fields in declaration order, with no null checks. The caller
     * supplies $r8$classId.
     */
    public ListLoadingBinding(ConstraintLayout rootView, GothamTextView titleView, GothamTextView subtitleView, ProgressBar loadingBar, RecyclerView listView, GothamEditText searchField, Spinner filterSpinner, GothamTextView emptyView, SwipeRefreshLayout refreshLayout, Group contentGroup, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.loadingBar = loadingBar;
        this.listView = listView;
        this.searchField = searchField;
        this.filterSpinner = filterSpinner;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.contentGroup = contentGroup;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so $r8$classId never changes the result.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
