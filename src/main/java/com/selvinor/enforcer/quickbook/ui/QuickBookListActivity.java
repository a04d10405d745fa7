/*
 * Sets the quickbook layout, puts a new QuickBookFragment in the container, then gives the
 * toolbar's navigation button a NavigationClickHandler built with this activity and 10.
 */
package com.selvinor.enforcer.quickbook.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.selvinor.enforcer.R;

import handlers.NavigationClickHandler;

import app.ui.quickbook.QuickBookBaseActivity;
import app.ui.quickbook.QuickBookFragment;

public final class QuickBookListActivity extends QuickBookBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickbook);
        // commitNow runs the replace synchronously, and replace removes any fragment already in
        // the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new QuickBookFragment())
                .commitNow();

        // findViewById returns null if the layout lacks R.id.toolbar, and the next call would then
        // throw.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickHandler(this, 10));
    }
}
