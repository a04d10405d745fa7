package com.selvinor.enforcer.presentation.splashscreen

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.session2.SessionPrefs
import kotlinx.coroutines.launch
import ui.splash.SplashBaseActivity
import ui.splash.SplashFragment
import ui.splash.initDeviceId

/**
 * The launcher. It makes sure the device id (DEVICE_UNIQID) is stored, then shows the splash
 * fragment, whose countdown routes to login or home.
 */
class SplashScreenActivity : SplashBaseActivity() {

    /**
     * Set by ActivityContextListener (target 17) before onCreate.
     */
    lateinit var sessionPrefs: SessionPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is derived (with its 2 s wait) only on the first start; the splash comes after it so
        // that login and every request can send it.
        lifecycleScope.launch {
            initDeviceId(this@SplashScreenActivity)
            addFragment(android.R.id.content, SplashFragment(), SplashScreenActivity::class.java.name)
        }
    }
}
