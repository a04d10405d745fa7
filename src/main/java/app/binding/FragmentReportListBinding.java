/*
 * Inflates fragment_report_list and keeps its root and six child views as final fields. The static
 * inflate looks the children up one at a time and calls the constructor only after every lookup
 * has succeeded. The first view it cannot find stops the build with an exception that names that
 * view's resource, so an instance built by inflate never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selvinor.enforcer.R;

/**
 * Binding of fragment_report_list. The field names are the ones ReportListFragment uses: checkTwo
 * is the start date, subtitleView the end date and listView the create-report button.
 */
public final class FragmentReportListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView checkTwo;
    public final TextView subtitleView;
    public final TextInputEditText textinputSearchPlateNumber;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView reportlist;
    public final MaterialButton listView;

    /**
     * The constructor takes views that were already found and checks none of them, so any caller
     * other than inflate must pass the right non-null views itself.
     */
    public FragmentReportListBinding(ConstraintLayout rootView, TextView checkTwo, TextView subtitleView, TextInputEditText textinputSearchPlateNumber, SwipeRefreshLayout swipeRefresh, RecyclerView reportlist, MaterialButton listView) {
        this.rootView = rootView;
        this.checkTwo = checkTwo;
        this.subtitleView = subtitleView;
        this.textinputSearchPlateNumber = textinputSearchPlateNumber;
        this.swipeRefresh = swipeRefresh;
        this.reportlist = reportlist;
        this.listView = listView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent only decides whether the root is added to parent afterwards; parent must be
     * non-null when it is true.
     */
    public static FragmentReportListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_report_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // id is set before each lookup, so when a lookup fails it still holds the ID of the
        // missing view for the exception below.
        int id = R.id.report_start_date;
        TextView checkTwo = ViewBindings.findChildViewById(root, id);
        if (checkTwo != null) {
            id = R.id.report_end_date;
            TextView subtitleView = ViewBindings.findChildViewById(root, id);
            if (subtitleView != null) {
                id = R.id.textinput_search_plate_number;
                TextInputEditText search = ViewBindings.findChildViewById(root, id);
                if (search != null) {
                    id = R.id.swipe_refresh;
                    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(root, id);
                    if (swipeRefresh != null) {
                        id = R.id.reportlist;
                        RecyclerView reportlist = ViewBindings.findChildViewById(root, id);
                        if (reportlist != null) {
                            id = R.id.report_create_button;
                            MaterialButton listView = ViewBindings.findChildViewById(root, id);
                            if (listView != null) {
                                // The cast assumes that the layout's top element is a
                                // ConstraintLayout.
                                return new FragmentReportListBinding((ConstraintLayout) root, checkTwo, subtitleView, search, swipeRefresh, reportlist, listView);
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. For example, if report_end_date
        // is absent, id still equals R.id.report_end_date, and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
