/*
 * Hosts the report list: onCreate sets the shared report host layout, adds ReportListFragment to
 * its container on a fresh start only, then wires the toolbar.
 */
package com.selvinor.enforcer.report.ui.reportlist;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.selvinor.enforcer.R;

import app.reportlist.ReportListBaseActivity;
import app.reportlist.ReportListFragment;
import handlers.NavigationClickHandler;

/**
 * Hosts the report list (ReportListFragment) under a toolbar whose navigation button closes it.
 */
public final class ReportListActivity extends ReportListBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_host);

        // A restored activity already gets its list fragment back from the fragment manager, so a
        // second replace would throw away that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new ReportListFragment())
                .commitNow();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickHandler(this, 18));
    }
}
