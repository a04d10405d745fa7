package com.selvinor.enforcer.presentation.entrygate.scan

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.selvinor.enforcer.R
import entrygate2.EntryGateBaseActivity
import entrygate2.EntryGateScannerFragment
import entrygate2.PermissionFragment

/**
 * Entry gate: scans the visitor's Qiqo QR code. Without camera permission the permission screen is
 * shown first; it swaps in the scanner (in R.id.flFragment) once permission is granted.
 */
class EntryGateScannerActivity : EntryGateBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.flFragment })
        if (savedInstanceState == null) {
            val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.flFragment,
                    if (granted) EntryGateScannerFragment() else PermissionFragment(),
                    EntryGateScannerActivity::class.java.name
                )
                .commit()
        }
    }
}
