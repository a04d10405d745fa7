/*
 * Hosts the form for creating an on-street parking transaction. Form data and an image string from
 * the launching intent are forwarded as arguments to a ParkingDetailsFragment, which is tagged
 * with the class name. While resumed, the activity listens for NFC adapter state broadcasts. On
 * every second broadcast it walks the fragment tree from that tag to a QRIS tap dialog, dismisses
 * it if found and asks the user to turn NFC on. Registering in onResume and unregistering in
 * onPause must stay paired.
 */
package com.selvinor.enforcer.presentation.onstreet.parkingdetails

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.qris.QrisTapFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.ActivityStack
import app.util.AppNavigator
import hilt.HiltBaseActivity
import hilt.OnStreetCreateFormData
import hilt.ParkingDetailsFragment

class ParkingDetailsActivity : HiltBaseActivity() {

    companion object {
        val CREATE_FORM_DATA_EXTRA: String = "${ParkingDetailsActivity::class.java.name}_EXTRA_CREATE_FORM_DATA"
        val IMAGE_EXTRA: String = "${ParkingDetailsActivity::class.java.name}_EXTRA_IMAGE"
    }

    /**
     * Each broadcast counts, whatever state it reports, and the value survives pause and resume
     * because it is only reset after reaching 2.
     */
    private var nfcToggleCount = 0  // Hitung jumlah perubahan status NFC
    override fun onPause() {
        super.onPause()
        // This undoes the registration made in onResume, so the receiver is only active while the
        // screen is in the foreground.
        unregisterReceiver(nfcToggleReceiver)
    }

    private val nfcToggleReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            nfcToggleCount++  // Hitung setiap perubahan status adapter NFC

            if (nfcToggleCount == 2) {  // Jika status NFC sudah berubah 2 kali
                // Tutup fragment QRIS Tap di sini
                val fragment = supportFragmentManager.findFragmentByTag(ParkingDetailsActivity::class.java.name)
                // If any tagged fragment along this chain is missing, the result is null and
                // nothing is dismissed.
                fragment?.childFragmentManager
                    ?.findFragmentByTag("Y3.m")
                    ?.childFragmentManager
                    ?.findFragmentByTag("c")
                    ?.let { qrisFragment ->
                        (qrisFragment as QrisTapFragment).dismiss()
                        Toast.makeText(this@ParkingDetailsActivity, "Nyalakan NFC terlebih dahulu, sebelum menggunakan fitur QRIS Tap", Toast.LENGTH_LONG).show()
                    }
                // The counter resets even when no dialog was found, so the next check comes two
                // broadcasts later.
                nfcToggleCount = 0  // Reset hitungan
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This string is the action of NfcAdapter.ACTION_ADAPTER_STATE_CHANGED.
        val intentFilter = IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED")
        registerReceiver(nfcToggleReceiver, intentFilter)  // Register listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_parking_details)

        findViewById<Toolbar>(R.id.toolbarToolbar).apply {
            setupToolbar(this, R.drawable.ic_back, getString(R.string.create_parking_transaction_title))
        }

        val createFormData = intent.getParcelableExtra<OnStreetCreateFormData>(CREATE_FORM_DATA_EXTRA)
        val image = intent.getStringExtra(IMAGE_EXTRA)

        addFragment(
            R.id.frameContainer,
            ParkingDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(CREATE_FORM_DATA_EXTRA, createFormData)
                    putString(IMAGE_EXTRA, image)
                }
            },
            ParkingDetailsActivity::class.java.name
        )

        // The toolbar arrow only finishes this activity, whereas onBackPressed also clears the
        // stack and opens home.
        findViewById<Toolbar>(R.id.toolbarToolbar)?.setNavigationOnClickListener { finish() }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ActivityStack.finishAll()
        AppNavigator.openHome(this, false)
    }
}
