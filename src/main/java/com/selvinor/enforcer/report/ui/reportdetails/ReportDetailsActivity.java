/*
 * Hosts one report's details: onCreate sets the shared report host layout, adds
 * ReportDetailsFragment to its container on a fresh start only, then wires the toolbar.
 */
package com.selvinor.enforcer.report.ui.reportdetails;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.selvinor.enforcer.R;

import handlers.NavigationClickHandler;
import reportdetails.ReportDetailsBaseActivity;
import reportdetails.ReportDetailsFragment;

/**
 * Hosts one report's details (ReportDetailsFragment, which reads the REPORT_ID extra) under a
 * toolbar whose navigation button closes it.
 */
public final class ReportDetailsActivity extends ReportDetailsBaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_host);

        // After a restore the fragment manager brings the fragment back by itself; replacing it
        // again would discard that restored one.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment at once, before onCreate goes on to the toolbar.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new ReportDetailsFragment())
                .commitNow();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickHandler(this, 14));
    }
}
