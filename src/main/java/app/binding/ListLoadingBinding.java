/*
 * Holds a list screen's views: title and subtitle texts, a ProgressBar, a RecyclerView, a search
 * GothamEditText, a Spinner, a filter GothamTextView, a SwipeRefreshLayout and a filter Group
 * under a ConstraintLayout root. One constructor stores them in order with the caller's
 * $r8$classId, and getRoot returns the root for any id.
 */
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

public final class ListLoadingBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final GothamTextView titleView;
    public final GothamTextView subtitleView;
    public final ProgressBar messagesProgress;
    public final RecyclerView messagesList;
    public final GothamEditText messageSearch;
    public final Spinner statusSpinner;
    public final GothamTextView filterButton;
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * A constraint Group, so setting its visibility shows or hides all the views it references
     * together.
     */
    public final Group filterGroup;

    /**
     * Arguments are assigned one to one, in declaration order, so callers must pass the views in
     * exactly this sequence.
     */
    public ListLoadingBinding(ConstraintLayout rootView, GothamTextView titleView, GothamTextView subtitleView, ProgressBar messagesProgress, RecyclerView messagesList, GothamEditText messageSearch, Spinner statusSpinner, GothamTextView filterButton, SwipeRefreshLayout swipeRefresh, Group filterGroup, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.messagesProgress = messagesProgress;
        this.messagesList = messagesList;
        this.messageSearch = messageSearch;
        this.statusSpinner = statusSpinner;
        this.filterButton = filterButton;
        this.swipeRefresh = swipeRefresh;
        this.filterGroup = filterGroup;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so the stored id does not affect the result.
        switch (this.$r8$classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }
}
