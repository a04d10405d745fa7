/*
 * Hosts BniInitializationFragment. onCreate binds a fragment container and a toolbar from the
 * inflated layout, sets the content view, places the fragment in the container, and hands the
 * toolbar's navigation clicks to a ClickHandler built with this activity.
 */
package com.selvinor.enforcer.presentation.bni_initialization;

import app.activity.ClickHandler;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.BniInitializationFragment;
import app.ui.handlers.HandlerBaseActivity;

public final class BniInitializationActivity extends HandlerBaseActivity {
  public static final int INITIAL_STATE = 0;

  private final void addFragment() {
    this.getSupportFragmentManager().beginTransaction().replace(2131362381, new BniInitializationFragment()).commitNow();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Bind the layout's views by id; a missing view fails with its resource name
    View root = this.getLayoutInflater().inflate(2131558430, null, false);
    // Starts as the container id, the first view checked, and switches to the toolbar id only once
    // the container is found, so the exception names whichever lookup failed.
    int missingId = 2131362381;
    if ((FragmentContainerView) ViewBindings.findChildViewById(root, 2131362381) != null) {
      Toolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, 2131363550);
      if (toolbar != null) {
        this.setContentView((ConstraintLayout) root);
        // Runs after setContentView so the container id resolves among the activity's views;
        // commitNow applies the replace before onCreate returns.
        this.addFragment();
        toolbar.setNavigationOnClickListener(new ClickHandler(this, 29));
        return;
      }
      missingId = 2131363550;
    }
    String resourceName = root.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
