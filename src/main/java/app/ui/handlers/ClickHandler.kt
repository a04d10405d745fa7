/*
 * Routes button clicks for many screens through one listener class. Each instance keeps a target
 * object and an integer code, and onClick casts the target to the screen type that code expects
 * before acting on it. Most codes just finish an activity, dismiss a dialog or go home. Others
 * toggle the flash, request camera permission, save an entry slip, set a vehicle type, or build a
 * BNI payment config from device details. A code paired with the wrong target type throws
 * ClassCastException at click time, and any code outside 0 to 18 falls to the last branch.
 */
package app.ui.handlers

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.barcodescan.BarcodeScanHostFragment
import app.barcodescan.SetVehicleTypeAction
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataActivity
import com.selvinor.enforcer.quickbook.ui.QuickBookListActivity
import com.selvinor.enforcer.report.ui.createreport.CreateReportActivity
import com.selvinor.enforcer.report.ui.reportdetails.ReportDetailsActivity
import com.selvinor.enforcer.report.ui.reportlist.ReportListActivity
import com.selvinor.enforcer.util.findBankByPaymentMethod
import com.selvinor.enforcer.util.loadDeviceDetails
import com.selvinor.library.valbelor.manager.bni_tapcash.PsamBniConfigData
import entrygate2.EntryGateScannerFragment
import entrygate2.PermissionFragment
import entrygate2.QrCodeDialogFragment
import entrygate2.saveEntrySlip
import fallback.PermissionFallbackFragment
import i6.H_2
import kotlinx.coroutines.launch
import app.util.AppNavigator
import paymentapproved.PaymentApprovedFragment
import app.payment.slip.QiqoProcessingDialog
import app.payment.slip.TeltaToNotificationDialog
import app.receipt2.QiqoReceiptSuccessFragment
import receiptsuccess.ReceiptSuccessFragment
import reportdetails.ReportDetailsFragment
import app.onstreet2.SyncOnStreetFragment
import app.onstreet2.SyncOnStreetPaymentsCoroutine
import garrirel.TicketScanBottomSheet
import app.ui.selectvehicle.SelectVehicleFragment

// Shared click listener; `type` selects which screen's action runs on `target`.
class ClickHandler(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {

            0 -> {
                val f = target as BniInitializationFragment

                val vm = f.viewModel

                // When no device details load, the bank lookup is skipped and bank stays null.
                val deviceType =
                    vm.deviceDetails.loadDeviceDetails()

                val bank =
                    deviceType?.let {
                        findBankByPaymentMethod(it, "BNI_TAPCASH")
                    }

                // With a null bank, the tid and married code become the text "null" and the slot
                // falls back to 0.
                val config = PsamBniConfigData(
                    bank?.bankTid.toString(),
                    bank?.marriedCode.toString(),
                    bank?.slotNumber?.toInt() ?: 0
                )

                // ResultHandler type 0 takes this same config type to start BNI initialization.
                vm.paymentConfig.value = config
            }

            1 -> (target as SyncOnStreetDataActivity).finish()

            2 -> {
                val f = target as SyncOnStreetFragment
                val vm = f.viewModel

                // The sync runs in the view model's scope, so it outlives the click but is
                // cancelled when the view model is cleared.
                vm.viewModelScope.launch {
                    SyncOnStreetPaymentsCoroutine(vm)
                }
            }
            // activity is null once the fragment is detached, and then nothing happens.
            3 -> {
                (target as PermissionFallbackFragment).activity?.finish()
            }

            4 -> {
                val f = target as PermissionFragment
                try {
                    // Asks only when the camera is not yet granted; the answer comes back to the
                    // fragment with request code 123.
                    if (ContextCompat.checkSelfPermission(f.requireContext(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        f.requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
                    }
                } catch (e: Exception) {
                    // Any exception from the check or the request shows a short toast and closes
                    // the host activity.
                    Toast.makeText(f.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
                    f.activity?.finish()
                }
            }

            5 -> {
                val f = target as EntryGateScannerFragment
                val vm = f.viewModel

                // Flips the stored flag first, then publishes the new value to flashState.
                vm.flashOn = !vm.flashOn
                vm.flashState.value = vm.flashOn
            }

            6 -> {
                val f = target as QrCodeDialogFragment
                // With no scannerRef, nothing is saved and the activity stays open; the dialog is
                // still dismissed below.
                f.scannerRef?.let { callback ->
                    val host = callback.value as EntryGateScannerFragment
                    val viewModel = host.viewModel
                    // The save is launched with H_2.IO, while finish on the next line runs at once
                    // without waiting for it.
                    viewModel.viewModelScope.launch(H_2.IO) {
                        viewModel.saveEntrySlip()
                    }
                    host.requireActivity().finish()
                }
                f.dismiss()
            }

            7 -> {
                val f = target as TicketScanBottomSheet
                // Each link in the parent chain may be null, and then isFirstLoad is left
                // unchanged.
                f.parent?.fragment?.viewModel?.isFirstLoad = true
                f.dialogShown = false
                f.dismiss()
            }

            // Same camera permission flow as code 4, for the barcode host.
            8 -> {
                val f = target as BarcodeScanHostFragment

                try {
                    if (ContextCompat.checkSelfPermission(
                            f.requireContext(),
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        f.requestPermissions(arrayOf(Manifest.permission.CAMERA), 123)
                    }
                } catch (e: Exception) {
                    Toast.makeText(f.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show()
                    f.activity?.finish()
                }
            }

            9 -> {
                val ex = target as SelectVehicleFragment

                // With no host, no vehicle type is applied, but the dialog is still dismissed.
                ex.host?.let { win ->
                    val adapter = ex.adapter
                    // A null item at the selected position throws NullPointerException here.
                    val obj = adapter.items[adapter.selectedPosition]!!
                    val logic = win.fragment.viewModel
                    logic.viewModelScope.launch {
                        SetVehicleTypeAction(logic, obj)
                    }
                }

                ex.dismiss()
            }


            10 -> (target as QuickBookListActivity).finish()

            11 -> {
                val f = target as ReceiptSuccessFragment
                // f.context is null once the fragment is detached; it is passed on as is.
                AppNavigator.openHome(f.context, false)
            }

            12 -> (target as CreateReportActivity).finish()

            13 -> (target as PaymentApprovedFragment).requireActivity().finish()

            14 -> (target as ReportDetailsActivity).finish()

            15 -> (target as ReportDetailsFragment).requireActivity().finish()

            16 -> {
                val d = target as TeltaToNotificationDialog
                // dialogShown is cleared before dismissing, as in code 17.
                d.dialogShown = false
                d.dismiss()
            }

            17 -> {
                val d = target as QiqoProcessingDialog
                d.dialogShown = false
                d.dismiss()
            }

            18 -> (target as ReportListActivity).finish()

            else -> {
                // Catches every unlisted code, so a new code added without its own branch lands
                // here and fails the cast unless its target is this fragment.
                val f = target as QiqoReceiptSuccessFragment
                AppNavigator.openHome(f.context, false)
            }
        }
    }
}
