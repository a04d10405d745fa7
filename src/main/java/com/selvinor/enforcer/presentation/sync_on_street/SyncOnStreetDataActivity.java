/*
 * Inflates the sync screen by hand and checks that both the container and the toolbar exist before
 * showing it. It then puts a SyncOnStreetFragment in the container and wires the toolbar's
 * navigation button. When either view is absent it throws with that view's resource name instead.
 */
package com.selvinor.enforcer.presentation.sync_on_street;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.selvinor.enforcer.R;

import handlers.NavigationClickHandler;

import app.onstreet2.OnStreetSyncBaseActivity;
import app.onstreet2.SyncOnStreetFragment;

public final class SyncOnStreetDataActivity extends OnStreetSyncBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root can be checked before it becomes the content view.
        View view = getLayoutInflater().inflate(2131558465, null, false);

        // Fail fast, like generated view binding, when a required view is missing
        int missingId = R.id.container;
        FragmentContainerView container = ViewBindings.findChildViewById(view, R.id.container);
        if (container != null) {
            MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
                setContentView((ConstraintLayout) view);

                // commitNow attaches the fragment synchronously, before the listener is set and
                // before onCreate returns.
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, new SyncOnStreetFragment())
                        .commitNow();

                toolbar.setNavigationOnClickListener(new NavigationClickHandler(this, 1));
                return;
            }
            // Reached only when the container exists but the toolbar does not; with no container,
            // missingId keeps R.id.container, so the first absent view is the one reported.
            missingId = R.id.toolbar;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
