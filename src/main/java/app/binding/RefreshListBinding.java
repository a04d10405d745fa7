/*
 * Holds a refreshable list screen's views: a constraint Group, three GothamTextViews, a
 * ProgressBar, a RecyclerView and a SwipeRefreshLayout under a ConstraintLayout root. Two
 * constructors take the same views but put the Group last or second; that position picks the
 * overload and so the $r8$classId, 0 or 1. getRoot returns rootView for either.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamTextView;

public final class RefreshListBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final Group guideIndicator;
    public final GothamTextView messageView;
    public final GothamTextView passkeyActionGroup;
    /**
     * passkeyLabel is a ProgressBar, passkeyMessage a RecyclerView and secondaryButton a
     * SwipeRefreshLayout; callers must use them as these types.
     */
    public final ProgressBar passkeyLabel;
    public final RecyclerView passkeyMessage;
    public final GothamTextView primaryButton;
    public final SwipeRefreshLayout secondaryButton;

    /**
     * Passing the Group last selects this overload and $r8$classId 0.
     */
    public RefreshListBinding(ConstraintLayout rootView, GothamTextView messageView, GothamTextView passkeyActionGroup, ProgressBar passkeyLabel, RecyclerView passkeyMessage, GothamTextView primaryButton, SwipeRefreshLayout secondaryButton, Group guideIndicator) {
        this.$r8$classId = 0;
        this.rootView = rootView;
        this.messageView = messageView;
        this.passkeyActionGroup = passkeyActionGroup;
        this.passkeyLabel = passkeyLabel;
        this.passkeyMessage = passkeyMessage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.guideIndicator = guideIndicator;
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
     * Passing the Group second selects this overload and $r8$classId 1; the other views keep the
     * same order as in the first constructor.
     */
    public RefreshListBinding(ConstraintLayout rootView, Group guideIndicator, GothamTextView messageView, GothamTextView passkeyActionGroup, ProgressBar passkeyLabel, RecyclerView passkeyMessage, GothamTextView primaryButton, SwipeRefreshLayout secondaryButton) {
        this.$r8$classId = 1;
        this.rootView = rootView;
        this.guideIndicator = guideIndicator;
        this.messageView = messageView;
        this.passkeyActionGroup = passkeyActionGroup;
        this.passkeyLabel = passkeyLabel;
        this.passkeyMessage = passkeyMessage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
