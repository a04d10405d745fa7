/*
 * Shows gate selection: sets the activity_gate layout and adds a new GateSelectionFragment, tagged
 * with this class's name.
 */
package com.selvinor.enforcer.presentation.setting.changegate;

import android.os.Bundle;

import com.selvinor.enforcer.R;

import app.gate.GateBaseActivity;
import app.gate.GateSelectionFragment;

public final class ChangeGateActivity extends GateBaseActivity {

    /**
     * Instance field, so every instance uses the class name as its fragment tag.
     */
    public final String tag = ChangeGateActivity.class.getName();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gate);
        addFragment(2131363314, new GateSelectionFragment(), tag);
    }

}
