package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.selvinor.enforcer.R;

/**
 * A list screen with an action button under it and two texts: a count (secondaryValue) and a
 * description (dialogItemDescription).
 */
public final class RecyclerFooterBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final MaterialTextView secondaryValue;
    public final MaterialButton actionButton;
    public final RecyclerView listView;
    public final MaterialTextView dialogItemDescription;

    /**
     * The argument order differs from the field order: actionButton, listView, secondaryValue,
     * then dialogItemDescription.
     */
    public RecyclerFooterBinding(ConstraintLayout rootView, MaterialButton actionButton, RecyclerView listView, MaterialTextView secondaryValue, MaterialTextView dialogItemDescription, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.listView = listView;
        this.secondaryValue = secondaryValue;
        this.dialogItemDescription = dialogItemDescription;
    }

    /**
     * Inflates the on-street sync screen (fragment_sync_on_street); a missing view fails with its
     * resource name.
     */
    public static RecyclerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sync_on_street, parent, attachToParent);
        MaterialButton actionButton = root.findViewById(R.id.sync_on_street_button);
        RecyclerView listView = root.findViewById(R.id.sync_on_street_list);
        MaterialTextView secondaryValue = root.findViewById(R.id.sync_on_street_count);
        MaterialTextView dialogItemDescription = root.findViewById(R.id.sync_on_street_description);
        int missingId = actionButton == null ? R.id.sync_on_street_button
                : listView == null ? R.id.sync_on_street_list
                : secondaryValue == null ? R.id.sync_on_street_count
                : dialogItemDescription == null ? R.id.sync_on_street_description : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
        }
        return new RecyclerFooterBinding((ConstraintLayout) root, actionButton, listView, secondaryValue, dialogItemDescription, 0);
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
