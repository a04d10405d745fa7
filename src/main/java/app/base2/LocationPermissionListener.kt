/*
 * Handles Dexter's multi-permission results for the host CustomLocationActivity. When every
 * requested permission is granted, it checks whether GPS or network location is enabled. If
 * neither is, it shows a confirm dialog leading to the system location settings. Otherwise it
 * installs a fused location client on the activity and starts high-accuracy updates delivered to
 * the activity's locationListener. When Dexter asks for a rationale, a second confirm dialog
 * either continues or cancels the pending request through the token, and a report with any
 * permission denied does nothing.
 */
package app.base2

import app.widget.ConfirmDialogFragment
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.base.CustomLocationActivity

class LocationPermissionListener(
    val activity: CustomLocationActivity,
) : MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        if (report == null) return
        if (report.areAllPermissionsGranted()) {
            val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Updates start if at least one of the two providers is enabled; network without GPS,
            // for example, is enough.
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            ) {
                val dialog = ConfirmDialogFragment()
                dialog.title = activity.getString(R.string.alert_error_title)
                dialog.message = activity.getString(R.string.alert_location_disabled_text)
                dialog.positiveText = activity.getString(R.string.alert_button_setting)
                // Both dialogs use the tag "Q2.b".
                // Same action as DeferredAction kind 2, written in place so this base does not pull in that hub.
                dialog.positiveListener = { activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
                dialog.negativeText = activity.getString(R.string.cancel)
                // Same action as MappingFunction kind 15.
                dialog.negativeListener = { it.dismiss() }
                dialog.show(activity.supportFragmentManager, "Q2.b")
            } else {
                // Updates arrive about every 5000 ms, and a fastest interval of 0 lets the app
                // accept them as quickly as they become available.
                val highAccuracyLocationRequest =
                    LocationRequest
                        .create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(5000L)
                        .setFastestInterval(0L)
                // Stored on the activity, replacing any client set before.
                activity.locationClient = LocationServices.getFusedLocationProviderClient(activity)
                // Updates are delivered on the calling thread's looper; on a thread without one,
                // no request is made.
                val looper = Looper.myLooper()
                if (looper != null) {
                    // locationListener!! throws if the activity has not set its listener by the
                    // time permissions are granted.
                    activity.locationClient?.requestLocationUpdates(
                        highAccuracyLocationRequest,
                        activity.locationListener!!,
                        looper,
                    )
                }
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        list: MutableList<PermissionRequest>?,
        token: PermissionToken?,
    ) {
        // The positive button continues Dexter's request so the system prompt can appear again.
        // The negative one dismisses and cancels it, and a null token leaves only the dismiss.
        val dialog = ConfirmDialogFragment()
        dialog.title = activity.getString(R.string.alert_error_title)
        dialog.message = activity.getString(R.string.alert_permission_rationale_location)
        dialog.positiveText = activity.getString(R.string.alert_button_settings)
        // Same actions as DeferredAction kind 3 and DispatchFunction kind 17.
        dialog.positiveListener = { token?.continuePermissionRequest() }
        dialog.negativeText = activity.getString(R.string.alert_button_not_now)
        dialog.negativeListener = {
            it.dismiss()
            token?.cancelPermissionRequest()
        }
        dialog.show(activity.supportFragmentManager, "Q2.b")
    }
}
