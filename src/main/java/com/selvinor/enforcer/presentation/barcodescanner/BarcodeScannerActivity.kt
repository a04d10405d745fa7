/*
 * Hosts barcode scanning in a single container and picks its screen by camera permission. Without
 * the CAMERA grant it shows BarcodeCaptureScreen, and with it BarcodeScannerFragment, each under
 * its own tag.
 */
package com.selvinor.enforcer.presentation.barcodescanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.barcodecapture.BarcodeCaptureScreen
import app.barcodecapture.BarcodeCaptureBaseActivity
import com.selvinor.enforcer.R
import io.sentry.W0_2
import io.sentry.internal.debugmeta.c

class BarcodeScannerActivity : BarcodeCaptureBaseActivity() {

    lateinit var binding: c

    lateinit var view: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = c.inflate(layoutInflater)
        setContentView(binding.n as CoordinatorLayout)

        // The toolbar sits inside a nested binding. Its back-arrow icon and title are set through
        // setupToolbar.
        val toolbar = (binding.o as W0_2).o as Toolbar
        val toolbarTitle = getString(R.string.title_scan_barcode)
        setupToolbar(toolbar, R.drawable.ic_arrow_back_24, toolbarTitle)

        // Any exception while checking the permission or showing a fragment ends in a short toast
        // and finishes the activity, instead of leaving an empty container.
        try {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                showFragment(R.id.containerScanBarcode,
                    BarcodeCaptureScreen(), "a3.a")
            } else {
                showFragment(R.id.containerScanBarcode,
                    BarcodeScannerFragment(),
                    "com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment")
            }
        } catch (e: Exception) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
