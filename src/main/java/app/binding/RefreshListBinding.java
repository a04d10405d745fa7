package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * progressBar holds a ProgressBar, listView a RecyclerView and refreshLayout a
 * SwipeRefreshLayout, whatever their names suggest.
 */
public final class RefreshListBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final Group contentGroup;
    public final GothamTextView titleView;
    public final GothamTextView subtitleView;
    public final ProgressBar progressBar;
    public final RecyclerView listView;
    public final GothamTextView emptyView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * With $r8$classId 0, the Group comes last; the other overload is told apart only by where the
     * Group sits.
     */
    public RefreshListBinding(ConstraintLayout rootView, GothamTextView titleView, GothamTextView subtitleView, ProgressBar progressBar, RecyclerView listView, GothamTextView emptyView, SwipeRefreshLayout refreshLayout, Group contentGroup) {
        this.$r8$classId = 0;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.listView = listView;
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

    /**
     * With $r8$classId 1, the Group comes right after rootView. All other arguments keep the same
     * order and fields as the 0 form.
     */
    public RefreshListBinding(ConstraintLayout rootView, Group contentGroup, GothamTextView titleView, GothamTextView subtitleView, ProgressBar progressBar, RecyclerView listView, GothamTextView emptyView, SwipeRefreshLayout refreshLayout) {
        this.$r8$classId = 1;
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressBar = progressBar;
        this.listView = listView;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
    }
}
