/*
 * Routes clicks from many screens through one listener. The integer type picks a branch, and that
 * branch casts target to the one screen class it expects and acts on it. Most branches close a
 * dialog or screen. Some read input and hand it to a listener, view model or presenter, and a few
 * save gate choices to shared preferences, check camera permission or print a receipt. The handler
 * keeps no state of its own: everything is read from and written to the target at click time, so
 * the caller must pair each type with the matching target.
 */
package app.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.view.View
import android.widget.Spinner
import android.widget.Toast
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.datepicker.MaterialDatePicker
import com.karumi.dexter.Dexter
import com.selvinor.enforcer.R
import com.selvinor.enforcer.camera.TakePhotoActivity
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.api.response.model.Employee
import com.selvinor.enforcer.data.api.response.model.LocationResponse
import com.selvinor.enforcer.presentation.base.webview.CustomWebViewActivity
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsActivity
import com.selvinor.enforcer.presentation.refresh_token.RefreshTokenActivity
import app.refresh.input
import app.refresh.signIn
import com.selvinor.enforcer.presentation.selectpayment.qris.QrisPaymentActivity
import com.selvinor.enforcer.service.RegisterAccountTokenJobService
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.library.valbelor.ValbeLor
import app.gate.GateSelectionFragment
import app.selectpayment.SelectPaymentTypeFragment
import app.barcodecapture.BarcodeCaptureScreen
import app.checkinout.CheckInOutDetailFragment
import app.checkinout.ConfirmDialogFragment
import app.checkinout.ConfirmDialogListener
import app.checkinout.ReportDialogFragment
import app.payment.PaymentExitFragment
import app.dialog.ActionDialogFragment
import app.dialog.SlideOneFragment
import app.dialog.BottomSheetSixth
import app.dialog.SlideThreeFragment
import app.dialog.SlideFourFragment
import app.dialog.SlideFiveFragment
import app.dialog.SlideSixFragment
import app.dialog.SlideSevenFragment
import app.dialog.FullScreenDialogFragment
import app.dialog.ActionSheetFragment
import app.dialog.SheetFragment
import photo.WelcomeFragment
import photo.PermissionCallback
import app.printer.callback.HistoryDetailsFragment
import app.printer.callback.ThermalReceiptPrinter
import app.printer.callback.ReceiptRenderer
import app.util.AppNavigator
import printing.receipt.ReceiptFragment
import onstreet.qris.ui.InputSheetFragment
import onstreet.qris.ui.SearchResultListener
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream

/**
 * Click listener shared by several screens; [type] selects the action performed on [target].
 */
class ClickHandler(
    val target: Any?,
    val type: Int
) : View.OnClickListener {


    /**
     * Each cast is unchecked, so a target of the wrong class throws ClassCastException when the
     * view is clicked, not when the handler is built. Type values outside 0 to 28 fall to the else
     * branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Type 0 is the location step of gate selection (this package's
                // GateSelectionFragment); type 27 is the gate step (app.gate's).
                val gateSelectionFragment = target as app.activity.GateSelectionFragment
                val binding = gateSelectionFragment.binding
                // binding!! throws if the fragment's view is gone, for example when a click
                // arrives after the view is destroyed.
                val spinner = binding!!.addAutoMetadata as Spinner
                // An empty spinner shows the error and returns before any preference is written or
                // any job is enqueued.
                if (spinner.selectedItem == null) {
                    gateSelectionFragment.showErrorDialog("Location can't be empty!")
                    return
                }

                val presenter = gateSelectionFragment.presenter
                val location = (binding.addAutoMetadata as Spinner).selectedItem as LocationResponse

                // The presenter's view is cast back to the same fragment class, and the settings
                // below are read from that object.
                val activity = presenter.view as app.activity.GateSelectionFragment
                val employee: Employee? = activity.employee
                // Member id, phone and core user id are stored only when an employee is loaded. A
                // null memberUuid or msisdn is saved as an empty string.
                if (employee != null) {
                    activity.sharedPreferencesManager.memberId = employee.memberUuid ?: ""
                    activity.sharedPreferencesManager.prefs.edit()
                        .putString("PHONE", employee.msisdn ?: "").apply()
                    activity.sharedPreferencesManager.prefs.edit()
                        .putInt("CORE_USER_ID", employee.id).apply()
                }
                // ENFORCER is only ever set to true here, so in agent mode whatever value was
                // stored before stays.
                if (!activity.agentMode) {
                    activity.sharedPreferencesManager.prefs.edit().putBoolean("ENFORCER", true).apply()
                }
                // Location name goes under ENTRY_GATE and unique code under EXIT_GATE, and both
                // gate ids are reset to 0. Type 27 later writes all four keys with the chosen
                // gates. Each key uses its own edit().apply(), so the writes are queued
                // asynchronously and do not commit as one unit.
                activity.sharedPreferencesManager.prefs.edit()
                    .putString("ENTRY_GATE", activity.locationName).apply()
                activity.sharedPreferencesManager.prefs.edit()
                    .putString("EXIT_GATE", activity.uniqueCode).apply()
                activity.sharedPreferencesManager.prefs.edit().putInt("ENTRY_GATE_ID", 0)
                    .apply()
                activity.sharedPreferencesManager.prefs.edit().putInt("EXIT_GATE_ID", 0).apply()

                // The application context keeps the enqueued work from holding the activity that
                // is finished at the end of this branch.
                val applicationContext = activity.requireActivity().applicationContext
                val intent =
                    Intent(applicationContext, RegisterAccountTokenJobService::class.java)
                intent.putExtra("EXTRA_TOKEN", "")

                // JobIntentService needs the same job id (1000) for every enqueue of this service
                // class. The intent carries an empty EXTRA_TOKEN.
                JobIntentService.enqueueWork(
                    applicationContext,
                    RegisterAccountTokenJobService::class.java,
                    1000,
                    intent
                )

                // Home opens first, and finishing the host activity afterwards removes gate
                // selection from the back stack.
                AppNavigator.openHome(activity.context)

                val activity2: Activity? = activity.activity
                activity2?.finish()
            }

            1 -> {
                val welcomeFragment: WelcomeFragment = target as WelcomeFragment

                // Dexter checks CAMERA and reports to PermissionCallback with code 0. onSameThread
                // delivers that callback on the thread that called check, which here is the
                // click's main thread.
                Dexter.withContext(
                    welcomeFragment
                        .requireContext()
                ).withPermission(
                    Manifest.permission.CAMERA
                )
                    .withListener(PermissionCallback(welcomeFragment,0))
                    .onSameThread()
                        .check()
            }

            2 -> {
                val takePhotoActivity = target as TakePhotoActivity
                takePhotoActivity.finish()
            }

            3 -> {
                val historyFragment: HistoryDetailsFragment = target as HistoryDetailsFragment

                val checkoutResponse: OnStreetCheckoutResponse? =
                    historyFragment.checkoutResponse

                // Each text field falls back to "-" when the response or the field is null. The
                // amounts go through formatRupiah instead, which receives null when there is no
                // response.
                var ticketNo = checkoutResponse?.onStreetTicketNumber ?: "-"
                var vehicleType = checkoutResponse?.vehicleType?: "-"
                var plate = checkoutResponse?.vehiclePlateNumber ?: "-"
                var location = checkoutResponse?.locationName ?: "-"
                var checkIn = checkoutResponse?.checkinTime ?: "-"
                var checkOut = checkoutResponse?.checkoutTime ?: "-"
                var slot = checkoutResponse?.slotNumber ?: "-"
                var duration = checkoutResponse?.duration ?: "-"
                var parkingFee = EnforcerUtils.formatRupiah(checkoutResponse?.totalParkingFee)

                var discount = EnforcerUtils.formatRupiah(historyFragment.discountTotal)
                var mdr = EnforcerUtils.formatRupiah(historyFragment.mdrFeeTotal)
                var convenience = EnforcerUtils.formatRupiah(historyFragment.convenienceFeeTotal)
                var total = EnforcerUtils.formatRupiah(historyFragment.totalAmount)

                // The logo path is the app's external pictures directory plus
                // /owner_receipt_logo.png. If that directory is null, String.format writes "null"
                // into the path, the file check fails and the bundled logo is used.
                val bitmap2 =
                    String.format(
                        "%s%s",
                        historyFragment.requireContext().getExternalFilesDir(
                            Environment.DIRECTORY_PICTURES
                        ),
                        "/owner_receipt_logo.png"
                    )
                var file: File = File(bitmap2)
                val receiptText: ByteArray


                // A saved owner logo is read whole into memory. Otherwise the bundled drawable is
                // decoded and re-encoded as PNG, where the quality value 100 has no effect.
                if (file.exists()) {
                    receiptText = FileInputStream(file).use { it.readBytes() }
                } else {
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    BitmapFactory.decodeResource(
                        historyFragment.requireContext().resources,
                        R.drawable.parkir_transparent_sq
                    ).compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    receiptText = byteArrayOutputStream.toByteArray()
                }

                // Printer and renderer share one holder of the logo bytes.
                val logo = kotlin.jvm.internal.Ref.ObjectRef<ByteArray>()
                logo.element = receiptText

                // The printer and the renderer get identical field lists in the same order, so
                // adding a receipt field means changing both constructors.
                // DispatchFunction(historyFragment, 1) is passed as the third argument.
                ValbeLor.instance.printReceipt(
                    ThermalReceiptPrinter(
                        historyFragment,
                        logo,
                        ticketNo,
                        vehicleType,
                        plate,
                        location,
                        checkIn,
                        checkOut,
                        slot,
                        duration,
                        parkingFee,
                        discount,
                        mdr,
                        convenience,
                        total
                    ), ReceiptRenderer(
                        historyFragment,
                        logo,
                        ticketNo,
                        vehicleType,
                        plate,
                        location,
                        checkIn,
                        checkOut,
                        slot,
                        duration,
                        parkingFee,
                        discount,
                        mdr,
                        convenience,
                        total
                    ),
                    DispatchFunction(historyFragment, 1)
                )

            }

            4 -> {
                val onStreetQrisPaymentFragment: InputSheetFragment =
                    target as InputSheetFragment

                // binding!! requires the sheet to still have its view when clicked.
                val binding = onStreetQrisPaymentFragment.binding!!

                val gothamEditText = binding.third as GothamEditText
                val input = gothamEditText.getText().toString()
                val searchResultListener: SearchResultListener? =
                    onStreetQrisPaymentFragment.helper
                // The typed text goes to helper only when one is set, and the sheet is dismissed
                // either way.
                if (searchResultListener != null) {
                    searchResultListener.onResult(input)
                }

                onStreetQrisPaymentFragment.dismiss()
            }

            5 -> {
                val receiptFragment: ReceiptFragment = target as ReceiptFragment
                // lifecycleScope cancels the print coroutine when the fragment's lifecycle is
                // destroyed.
                receiptFragment.lifecycleScope.launch {
                    receiptFragment.printReceipt(true)
                }
            }

            6 -> {
                val parkingDetailsActivity =
                    target as ParkingDetailsActivity

                parkingDetailsActivity.onBackPressed()
            }

            7 -> {
                val refreshTokenActivity = target as RefreshTokenActivity

                val viewModelAbstract = refreshTokenActivity.viewModel
                val binding = refreshTokenActivity.binding

                // The password is read once, at click time. signIn runs in viewModelScope, so it
                // outlives a configuration change but is cancelled when the view model is cleared.
                val gothamEditText = binding.input as GothamEditText
                val passwordToRefreshToken =
                    gothamEditText.getText().toString()
                viewModelAbstract.viewModelScope.launch {
                    viewModelAbstract.signIn(passwordToRefreshToken)
                }
            }

            8 -> {
                val selectPaymentTypeFragment =
                    target as SelectPaymentTypeFragment

                val viewModel = selectPaymentTypeFragment.viewModel
                // Setting the flag to true signals observers of navigationEvent; this branch never
                // resets it.
                viewModel.navigationEvent.value = true
            }

            9 -> {
                val barCaptureScreen = target as BarcodeCaptureScreen
                try {
                    // CAMERA is requested only when not yet granted, and the answer arrives in the
                    // fragment's onRequestPermissionsResult with request code 123. If the check or
                    // the request throws, a toast is shown and the hosting activity closes.
                    if (ContextCompat.checkSelfPermission(
                            barCaptureScreen.requireContext(),
                            Manifest.permission.CAMERA
                        )
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        barCaptureScreen.requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            123
                        )
                    }
                } catch (e: Exception) {
                    Toast.makeText(
                        barCaptureScreen.requireContext(), "Permission Denied",
                        Toast.LENGTH_SHORT
                    ).show()
                    barCaptureScreen.activity?.finish()
                }
            }

            10 -> {
                val checkInOutDetailFragment = target as CheckInOutDetailFragment
                // This branch and types 11, 12, 16, 18, 20, 22, 23, 25 and 26 clear dialogShown
                // before dismissing. Types 17, 19 and 21 dismiss without touching it.
                checkInOutDetailFragment.dialogShown = false
                checkInOutDetailFragment.dismiss()
            }

            11 -> {
                val checkInOutDetailFragment = target as ConfirmDialogFragment

                val confirmDialogListener: ConfirmDialogListener? =
                    checkInOutDetailFragment.listener
                // The listener is notified before dismiss is called, and nothing is notified when
                // no listener is set.
                if (confirmDialogListener != null) {
                    confirmDialogListener.onDismiss()
                }

                checkInOutDetailFragment.dialogShown = false
                checkInOutDetailFragment.dismiss()
            }

            12 -> {
                val reportDialogFragment = target as ReportDialogFragment
                reportDialogFragment.dialogShown = false
                reportDialogFragment.dismiss()
            }

            13 -> {
                val qrisPaymentActivity = target as QrisPaymentActivity
                // Going through onBackPressedDispatcher runs any registered back callbacks,
                // whereas type 6 calls onBackPressed directly.
                qrisPaymentActivity.onBackPressedDispatcher.onBackPressed()
            }

            14 -> {
                val fragment = target as PaymentExitFragment
                fragment.showExitConfirmation()
            }

            15 -> {
                // The clicked view is passed on to the picker's handler. target may be a
                // MaterialDatePicker of any selection type.
                val datePicker = target as MaterialDatePicker<*>
                // The picker's own header toggle (calendar / text input).
                app.integration.adapters.LibraryLambda.call(
                    "com.google.android.material.datepicker.MaterialDatePicker", "lambda\$initHeaderToggle\$0",
                    datePicker, arrayOf(View::class.java), view
                )


            }

            16 -> {
                val actionDialogFragment = target as ActionDialogFragment

                actionDialogFragment.dialogShown = false
                actionDialogFragment.dismiss()

            }

            17 -> {
                val slideOneFrag = target as SlideOneFragment
                slideOneFrag.dismiss()
            }

            18 -> {
                val bottomSheetSixth = target as BottomSheetSixth

                bottomSheetSixth.dialogShown = false
                bottomSheetSixth.dismiss()
            }

            19 -> {
                val fragment = target as SlideThreeFragment
                fragment.dismiss()
            }

            20 -> {
                val slideFourFragment = target as SlideFourFragment

                slideFourFragment.dialogShown = false
                slideFourFragment.dismiss()
            }

            21 -> {
                val slideFiveFragment = target as SlideFiveFragment

                // Nothing happens once the sheet is detached. When itemStore is set, its target
                // must be a HomeActivity, whose bottomSheet is dismissed and cleared before this
                // sheet closes. dismissAllowingStateLoss avoids the exception raised when
                // dismissing after state has been saved.
                if (slideFiveFragment.context != null) {
                    slideFiveFragment.itemStore?.let { home ->
                        (home.target as HomeActivity).bottomSheet?.dismissAllowingStateLoss()
                        (home.target as HomeActivity).bottomSheet = null
                    }
                    slideFiveFragment.dismissAllowingStateLoss()
                }
            }

            22 -> {
                val slideSixFragment = target as SlideSixFragment

                // The same attached check as type 21 applies, with dialogShown cleared before
                // closing.
                if (slideSixFragment.context != null) {
                    slideSixFragment.dialogShown = false
                    slideSixFragment.dismissAllowingStateLoss()
                }
            }

            23 -> {
                val slideSevenFragment = target as SlideSevenFragment
                slideSevenFragment.dialogShown = false
                slideSevenFragment.dismiss()
            }

            24 -> {
                val fullScreenDialogFragment = target as FullScreenDialogFragment
                val fullscreenDialogListener =
                    fullScreenDialogFragment
                        .listener
                // Home opens from the listener's fragment context with false as the second
                // argument. The dialog itself is not dismissed here, and nothing happens without a
                // listener.
                fullscreenDialogListener?.let { listener ->
                    AppNavigator.openHome(listener.fragment.context, false)
                }
            }

            25 -> {
                val actionSheetFragment = target as ActionSheetFragment

                actionSheetFragment.dialogShown = false
                actionSheetFragment.dismiss()
            }

            26 -> {
                val sheetFragment = target as SheetFragment
                sheetFragment.dialogShown = false
                sheetFragment.dismiss()
            }

            27 -> {
                val gateSelectionFragment = target as GateSelectionFragment
                // Stores the chosen exit and entry gate names and ids, replacing what type 0
                // wrote, then closes the hosting activity.
                gateSelectionFragment.sharedPreferencesManager.prefs.edit()
                    .putString(
                        "EXIT_GATE",
                        gateSelectionFragment.exitGateName
                    )
                    .apply()
                gateSelectionFragment.sharedPreferencesManager.prefs.edit()
                    .putInt(
                        "EXIT_GATE_ID",
                        gateSelectionFragment.exitGateId
                    )
                    .apply()
                gateSelectionFragment.sharedPreferencesManager.prefs.edit()
                    .putString(
                        "ENTRY_GATE",
                        gateSelectionFragment.entryGateName
                    )
                    .apply()
                gateSelectionFragment.sharedPreferencesManager.prefs.edit()
                    .putInt(
                        "ENTRY_GATE_ID",
                        gateSelectionFragment.entryGateId
                    )
                    .apply()
                val activity = gateSelectionFragment.activity
                activity?.finish()
            }

            28 -> {
                val customWebViewActivity = target as CustomWebViewActivity
                customWebViewActivity.finish()
            }

            else -> {
                // Any other type, including negative values, expects a BniInitializationActivity
                // and closes it.
                val bniInitializationActivity = target as BniInitializationActivity
                bniInitializationActivity.finish()

            }

        }
    }
}
