/*
 * Runs one home-screen action, chosen by kind, when invoked with a value. The actions are opening
 * a chat link for a phone number, swapping the shown fragment and re-enabling its bottom-menu icon
 * and label, refreshing the customer service number in the view model's scope, and opening the
 * barcode scanner. Kinds 0 to 4 each pick one action, and any other kind goes to the scanner
 * branch. Only kind 0 reads the value.
 */
package app.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.parking.ParkingSheetFragment
import app.session.SettingFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.home.HomeActivityViewModel
import kotlinx.coroutines.launch

class HomeActionHandler(
    private val activity: HomeActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value must be a String; this cast sits outside the try, so another type
                // throws to the caller.
                val phone = value as String
                try {
                    // getApplicationInfo throws when the package is not installed, and the catch
                    // shows the same not-installed dialog as for a disabled app.
                    if (activity.packageManager.getApplicationInfo("com.whatsapp", 0).enabled) {
                        val whatsappIntent = Intent(Intent.ACTION_VIEW)
                        whatsappIntent.data = Uri.parse("http://api.whatsapp.com/send?phone=$phone")
                        activity.startActivity(whatsappIntent)
                    } else {
                        activity.showErrorDialog(activity.getString(R.string.whatsapp_application_not_installed))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    activity.showErrorDialog(activity.getString(R.string.whatsapp_application_not_installed))
                }
            }
            1 -> {
                activity.navigateTo(ParkingSheetFragment(), "T2.f")
                activity.binding.bottomMenu.parkingIcon.isEnabled = true
                activity.binding.bottomMenu.parkingLabel.isEnabled = true
            }
            2 -> {
                val viewModel: HomeActivityViewModel = activity.viewModel
                // The fetch runs in viewModelScope, so it is cancelled with the view model and not
                // with the activity.
                viewModel.viewModelScope.launch {
                    viewModel.fetchCustomerServiceNumber()
                }
            }
            3 -> {
                activity.navigateTo(SettingFragment(), "d4.i")
                activity.binding.bottomMenu.settingIcon.isEnabled = true
                activity.binding.bottomMenu.settingLabel.isEnabled = true
            }
            // Unlike kinds 1 and 3, this branch enables the icon and label before navigating, and
            // it gives the fragment an empty arguments Bundle.
            4 -> {
                activity.binding.bottomMenu.homeIcon.isEnabled = true
                activity.binding.bottomMenu.homeLabel.isEnabled = true
                activity.navigateTo(HomeFragment().apply {
                    arguments = Bundle()
                }, "D3.z")
            }
            else -> {
                // A missing token reads as the empty default, so an absent token and a blank one
                // both skip the scanner without any message.
                val token = activity.sharedPreferencesManager.prefs.getString("TOKEN_KEY", "")
                if (!token.isNullOrBlank()) {
                    val scanIntent = Intent(activity, BarcodeScannerActivity::class.java)
                    activity.startActivity(scanIntent)
                    // Called right after startActivity so the slide-up enter animation applies to
                    // this transition.
                    activity.overridePendingTransition(R.anim.slide_up, R.anim.nothing)
                }
            }
        }
    }
}
