/*
 * Inflates the layout once in inflate, looks up its one required child and keeps both as final
 * fields; getRoot returns the root for the caller to show.
 */
package com.selvinor.enforcer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvinor.enforcer.R;

/**
 * Binding of activity_refresh_token (RefreshTokenActivity): the submit button.
 */
public final class ActivityRefreshTokenBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Button btnSubmit;

    public ActivityRefreshTokenBinding(ConstraintLayout rootView, Button btnSubmit) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityRefreshTokenBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root comes back detached for the caller to
        // attach.
        View root = inflater.inflate(R.layout.activity_refresh_token, null, false);
        Button btnSubmit = ViewBindings.findChildViewById(root, R.id.btn_submit);
        // A layout without btn_submit fails here, naming the missing id, rather than later through
        // a null btnSubmit.
        if (btnSubmit == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(R.id.btn_submit));
        }
        // This cast holds only while the layout's root element is a ConstraintLayout.
        return new ActivityRefreshTokenBinding((ConstraintLayout) root, btnSubmit);
    }
}
