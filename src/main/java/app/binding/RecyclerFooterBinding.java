/*
 * Binds a sync screen's button, list and two text views to their ConstraintLayout root. inflate
 * looks up each view, reports the first missing one by resource name, and builds the binding with
 * $r8$classId 0; the public constructor takes the id from the caller. getRoot returns rootView for
 * any id.
 */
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

public final class RecyclerFooterBinding implements ViewBinding {
    public final int $r8$classId;
    public final ConstraintLayout rootView;
    public final MaterialTextView primaryButton;
    public final MaterialButton messageView;
    public final RecyclerView passkeyActionGroup;
    public final MaterialTextView passkeyMessage;

    /**
     * Parameters run button, list, then the two text views, in a different order from the field
     * declarations.
     */
    public RecyclerFooterBinding(ConstraintLayout rootView, MaterialButton messageView, RecyclerView passkeyActionGroup, MaterialTextView primaryButton, MaterialTextView passkeyMessage, int i) {
        this.$r8$classId = i;
        this.rootView = rootView;
        this.messageView = messageView;
        this.passkeyActionGroup = passkeyActionGroup;
        this.primaryButton = primaryButton;
        this.passkeyMessage = passkeyMessage;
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
     * Inflates the on-street sync screen (fragment_sync_on_street): the sync button, the list, the
     * count and the description; a missing view fails with its resource name.
     */
    public static RecyclerFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sync_on_street, parent, false);
        // The root is attached before the checks, so a failing check still leaves it in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        MaterialButton actionButton = root.findViewById(R.id.sync_on_street_button);
        RecyclerView listView = root.findViewById(R.id.sync_on_street_list);
        MaterialTextView count = root.findViewById(R.id.sync_on_street_count);
        MaterialTextView description = root.findViewById(R.id.sync_on_street_description);
        // The chain picks the first null in the order button, list, count, description, and 0
        // means none is missing, since 0 is never a valid resource ID; with count and description
        // both absent, it reports sync_on_street_count.
        int missingId = actionButton == null ? R.id.sync_on_street_button
                : listView == null ? R.id.sync_on_street_list
                : count == null ? R.id.sync_on_street_count
                : description == null ? R.id.sync_on_street_description : 0;
        if (missingId != 0) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(missingId));
        }
        // The sync button ends up in messageView, the list in passkeyActionGroup, the count in
        // primaryButton and the description in passkeyMessage.
        return new RecyclerFooterBinding((ConstraintLayout) root, actionButton, listView, count, description, 0);
    }
}
