package com.selvinor.enforcer.presentation.exitgate.barcodescanticket

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.barcodescan.BaseScanTicketActivity

/**
 * Exit gate: hosts the ticket scanner. Camera permission is asked for when it is missing; the
 * scanner shows its preview once it is granted.
 */
class BarcodeScanTicketActivity : BaseScanTicketActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
        }
        // Restored state already holds the fragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, BarcodeScanTicketFragment(), BarcodeScanTicketActivity::class.java.name)
                .commit()
        }
    }

    companion object {
        private const val REQUEST_CAMERA_PERMISSION = 123
    }
}
