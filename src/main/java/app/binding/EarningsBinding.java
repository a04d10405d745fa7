package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.selvinor.enforcer.util.font.GothamTextView;

/**
 * The home screen's view binding, for its two layouts: the dashboard fragment (net sales, counts, the
 * gate and parking buttons and the activity list) and the activity (the fragment container with the
 * bottom menu, kept in {@link #extra}). {@link #variant} records which; the fields of the other layout
 * stay null.
 */
public final class EarningsBinding implements ViewBinding {

    public final int variant;
    public final ConstraintLayout root;

    public SwipeRefreshLayout swipeRefresh;
    public ImageView checkoutButton;
    public ImageView entryButton;
    public ImageView exitButton;
    public GothamTextView locationText;
    public ImageView parkingButton;
    public ImageView kreditPintarButton;
    public GothamTextView netSalesText;
    public GothamTextView onStreetCountText;
    public GothamTextView reservationCountText;
    public GothamTextView reservationTotalText;
    public RecyclerView activityList;
    public ImageView questionMarkIcon;

    public Object extra;

    /**
     * The dashboard layout (variant 0), views in layout order.
     */
    public EarningsBinding(
            @NonNull ConstraintLayout root,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull ImageView checkoutButton,
            @NonNull ImageView entryButton,
            @NonNull ImageView exitButton,
            @NonNull GothamTextView locationText,
            @NonNull ImageView parkingButton,
            @NonNull ImageView kreditPintarButton,
            @NonNull GothamTextView netSalesText,
            @NonNull GothamTextView onStreetCountText,
            @NonNull GothamTextView reservationCountText,
            @NonNull GothamTextView reservationTotalText,
            @NonNull RecyclerView activityList,
            @NonNull ImageView questionMarkIcon) {
        this.variant = 0;
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.checkoutButton = checkoutButton;
        this.entryButton = entryButton;
        this.exitButton = exitButton;
        this.locationText = locationText;
        this.parkingButton = parkingButton;
        this.kreditPintarButton = kreditPintarButton;
        this.netSalesText = netSalesText;
        this.onStreetCountText = onStreetCountText;
        this.reservationCountText = reservationCountText;
        this.reservationTotalText = reservationTotalText;
        this.activityList = activityList;
        this.questionMarkIcon = questionMarkIcon;
    }

    /**
     * A layout that only adds one inner binding to its root (the home activity, variant 3, with its
     * bottom menu).
     */
    public EarningsBinding(int variant, @NonNull ConstraintLayout root, @NonNull Object extra) {
        this.variant = variant;
        this.root = root;
        this.extra = extra;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
