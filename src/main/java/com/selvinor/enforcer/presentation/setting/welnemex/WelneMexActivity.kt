package com.selvinor.enforcer.presentation.setting.welnemex

import android.os.Bundle
import welnemex.overview.SensorListFragment
import welnemex.overview.WelneMexOverviewBaseActivity

/**
 * The parking sensors overview (summary and list), opened from the settings.
 */
class WelneMexActivity : WelneMexOverviewBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addFragment(android.R.id.content, SensorListFragment(), WelneMexActivity::class.java.name)
    }
}
