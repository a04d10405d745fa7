/*
 * Sets its layout, places a new CreateReportFragment in R.id.container with a synchronous commit,
 * then gives the toolbar's navigation button a NavigationClickHandler built with this activity and
 * 12.
 */
package com.selvinor.enforcer.report.ui.createreport;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.selvinor.enforcer.R;

import handlers.NavigationClickHandler;

import app.report.ui.CreateReportActivityBase;
import app.report.ui.CreateReportFragment;

public final class CreateReportActivity extends CreateReportActivityBase {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558432);

        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, new CreateReportFragment())
            .commitNow();

        // The toolbar is looked up after setContentView, because before that findViewById would
        // return null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickHandler(this, 12));
    }

}
