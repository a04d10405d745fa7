package com.selvinor.enforcer.presentation.setting

import android.os.Bundle
import app.session.SessionBaseActivity
import app.session.SettingFragment

/**
 * The settings screen on its own (home shows the same fragment as its settings tab).
 */
class SettingActivity : SessionBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(android.R.id.content, SettingFragment(), SettingActivity::class.java.name)
    }
}
