/*
 * A zero-argument function object whose invoke runs one of eight actions, chosen by kind, on a
 * target cast to the type that action needs. Kinds 0 to 5 cause side effects: they launch the sync
 * call on the fragment's view model, clear an adapter selection, open location, NFC or app-details
 * settings, or continue a permission request. Kind 6 and every other kind build and return a
 * QuickBookSource or a ReportListSource. A target of the wrong type for its kind throws
 * ClassCastException.
 */
package app.presentation.extend

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.qris.QrisTapFragment
import app.quickbook.QuickBookSource
import app.reportlist.ReportListSource
import app.adapter.VehicleTypeAdapter
import B6.b_2
import com.karumi.dexter.PermissionToken
import com.selvinor.enforcer.presentation.base.CustomLocationActivity
import com.selvinor.enforcer.presentation.base.webview.CustomWebViewActivity
import com.selvinor.enforcer.quickbook.ui.QuickBookViewModel
import com.selvinor.enforcer.report.ui.reportlist.ReportListViewModel
import kotlinx.coroutines.launch
import z6.e_2
import z6.g_2
import z6.h
import z6.k
import z6.q_2
import z6.r_2
import z6.t_2

class DeferredAction(
    private val target: Any?,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                var fragment = target as AlvoZaFragment
                var viewModel = fragment.viewModel
                // The coroutine runs in the view model's scope, not in the fragment's view
                // lifecycle.
                viewModel.viewModelScope.launch {
                    viewModel.enqueueOnStreetSyncDone()
                }
                Unit
            }
            1 -> {
                var adapter = target as VehicleTypeAdapter
                // Only the first selected item is cleared. If none is selected, nothing is
                // unselected.
                var selectedItem = adapter.items.firstOrNull { it.isSelected }
                selectedItem?.isSelected = false
                adapter.notifyItemChanged(adapter.items.indexOf(selectedItem))
            }
            2 -> {
                var activity = target as CustomLocationActivity
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            3 -> {
                // The nullable cast accepts a null target, and then nothing happens.
                var token = target as PermissionToken?
                token?.continuePermissionRequest()
                Unit
            }
            4 -> {
                var fragment = target as QrisTapFragment
                Toast.makeText(fragment.requireActivity(), "Nyalakan NFC terlebih dahulu, sebelum menggunakan fitur QRIS Tap", Toast.LENGTH_LONG).show()
                fragment.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                // The NFC settings screen is started before the fragment is dismissed, and
                // requireActivity is called while it is still attached.
                fragment.dismiss()
            }
            5 -> {
                var activity = target as CustomWebViewActivity
                // startActivity throws ActivityNotFoundException when nothing handles the intent.
                // Any exception is printed and swallowed.
                try {
                    var intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package-scheme URI with the app's own package name targets this app's
                    // details page.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            6 -> {
                var viewModel = target as QuickBookViewModel
                // Each invoke builds a new source from the use case, the UI state and the stored
                // preference value.
                QuickBookSource(viewModel.quickBookUseCase, viewModel.uiState, viewModel.sharedPreferencesManager.getStoredValue())
            }
            else -> {
                // This branch covers every kind other than 0 to 6, including negative kinds.
                var viewModel = target as ReportListViewModel
                var query = viewModel.query
                // start of the first day and end of the last day, formatted at +07:00
                var startDate = t_2.ofInstant(e_2.ofEpochMilli(viewModel.startDate.epochMillis()), q_2.systemDefault()).toLocalDate()
                var startDateStr = b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").format(k.of(g_2.of(startDate, h.of(0, 0, 0)), r_2.of("+07:00")))
                var endDate = t_2.ofInstant(e_2.ofEpochMilli(viewModel.endDate.epochMillis()), q_2.systemDefault()).toLocalDate()
                // When startDate and endDate fall on the same day, the two strings differ only in
                // time, so a one-day range still covers that whole day.
                var endDateStr = b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ").format(k.of(g_2.of(endDate, h.of(23, 59, 59)), r_2.of("+07:00")))
                var reportFormUseCase = viewModel.useCase
                ReportListSource(reportFormUseCase, query, startDateStr, endDateStr)
            }
        }
    }
}
