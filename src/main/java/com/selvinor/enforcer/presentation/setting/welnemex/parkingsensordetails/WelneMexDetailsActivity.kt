/*
 * Shows one parking sensor's details: onCreate takes the sensor Parcelable from the launching
 * intent and passes it on as the details fragment's arguments, which the fragment reads back by
 * EXTRA_PARKING_SENSOR.
 */
package com.selvinor.enforcer.presentation.setting.welnemex.parkingsensordetails

import android.os.Bundle
import android.os.Parcelable
import welnemex.details.WelneMexDetailsBaseActivity
import welnemex.details.WelneMexDetailsFragment

/**
 * One parking sensor and its history. The sensor comes in the intent under [EXTRA_SENSOR] and goes to
 * the fragment under [EXTRA_PARKING_SENSOR].
 */
class WelneMexDetailsActivity : WelneMexDetailsBaseActivity() {

    companion object {
        @JvmField
        val EXTRA_SENSOR = WelneMexDetailsActivity::class.java.name.plus("_EXTRA_SENSOR")

        @JvmField
        val EXTRA_PARKING_SENSOR = WelneMexDetailsActivity::class.java.name.plus("_EXTRA_PARKING_SENSOR")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the intent has no such extra this is null, and the fragment then gets a null
        // sensor.
        val sensor = intent.getParcelableExtra<Parcelable>(EXTRA_SENSOR)
        val args = Bundle().apply { putParcelable(EXTRA_PARKING_SENSOR, sensor) }
        addFragment(
            android.R.id.content,
            WelneMexDetailsFragment().apply { arguments = args },
            WelneMexDetailsActivity::class.java.name
        )
    }
}
