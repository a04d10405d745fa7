package handlers;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's navigation (back) button of a host activity: it closes the activity. [kind] tells the
 * hosts apart (1 on-street sync, 10 quick-book list, 12 create report, 14 report details, 18 report list).
 */
public final class NavigationClickHandler implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public NavigationClickHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
