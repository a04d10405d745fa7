package com.selvinor.enforcer.presentation.setting.language

import android.os.Bundle
import app.language.LanguageBaseActivity
import app.language.LanguageFragment

/**
 * The language choice (en / in), opened from the settings.
 */
class LanguageActivity : LanguageBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(android.R.id.content, LanguageFragment(), LanguageActivity::class.java.name)
    }
}
