/*
 * A single Function1 implementation serves many unrelated callbacks: the constructor's id picks
 * one branch of the when, owner is the object that branch casts and acts on, and p1 is the value
 * the callback receives. Most branches perform a side effect and return Unit, while ids 20 to 22
 * return the repository method's result instead. Each branch casts owner and p1 to fixed types, so
 * a mismatched (owner, id) pair or argument type fails with ClassCastException only when invoke
 * runs. Several branches unwrap nullable arguments or bindings with !!, so a null there throws
 * NullPointerException.
 */
package app.activity

import android.content.Context
import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import app.adapter.VehicleTypeAdapter
import app.base2.BaseActivity
import app.base2.BaseDialogFragment
import app.emoney.tapcard.CardErrorSheet
import app.emoney.tapcard.CardInfoSheet
import app.emoney.tapcard.CardInvalidSheet
import app.emoney.tapcard.CardInvalidSheetV2
import app.emoney.tapcard.CardRetrySheet
import app.emoney.tapcard.GracePeriodSheet
import app.emoney.tapcard.InsufficientBalanceSheet
import app.emoney.tapcard.PaymentHelpSheet
import app.integration.adapters.ComponentHolder
import app.integration.adapters.SwitchRunnable
import app.onstreet.processingpayment.ParkingConstants
import app.printer.callback.HistoryDetailsFragment
import app.printer.callback.TaskRunner
import app.qris.QrisErrorSheet
import app.qris.QrisTapFragment
import app.receipt.PrintReceiptFragment
import app.report.helpers.ReportRequestHelper
import app.selectpayment.SelectPaymentBottomSheet
import app.selectpayment.SelectPaymentTypeFragment
import com.karumi.dexter.PermissionToken
import com.selvinor.enforcer.data.api.request.ReservationCheckInOutRequest
import com.selvinor.enforcer.data.repository.NetSalesRepoImpl
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.data.repository.ReservationRepoImpl
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.presentation.kredit_pintar.KreditPintarActivity
import com.selvinor.enforcer.util.font.GothamButton
import graphics.BitmapPool
import okhttp3.ResponseBody
import onstreet.qris.ui.OnStreetQrisPaymentFragment
import io.sentry.instrumentation.file.SentryFileOutputStream
import com.google.mlkit.vision.barcode.common.Barcode
import printing.receipt.ReceiptFragment
import milaza.MilaZaFragment
import qrimage.QrImageFragment
import qrispayment.QrisPaymentFragment
import receiptsuccess.ReceiptSuccessFragment
import retrofit2.Response
import com.selvinor.enforcer.data.api.response.NetSalesResponse
import com.selvinor.enforcer.data.api.response.OnStreetActivityResponse
import com.selvinor.enforcer.data.api.response.model.ActivityDataResponse
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

// Shared callback; id selects which body runs and owner is the captured receiver.
class DispatchFunction(val owner: Any?, val id: Int) : Function1<Any?, Any?> {
    /**
     * Ids 0 to 28 have their own branches; any other id falls to the else branch, which expects
     * owner to be a ReceiptSuccessFragment.
     */
    override fun invoke(p1: Any?): Any? {
        when (id) {
            0 -> {
                val response = p1 as Response<*>
                val context = owner as Context
                // Only a successful response writes the file; an error response is ignored and the
                // callback returns Unit.
                if (response.isSuccessful()) {
                    // A successful response with a null body makes the !! throw before any file is
                    // created.
                    val inputStream: InputStream = (response.body() as ResponseBody?)?.byteStream()!!
                    inputStream.use {
                        // The path is the app's external pictures directory followed by
                        // "/owner_receipt_logo.png"; if getExternalFilesDir returns null,
                        // String.format puts the text "null" into the path.
                        val file = File(
                            String.format("%s%s", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "/owner_receipt_logo.png")
                        )
                        // Sentry's factory wraps the stream so the write can be instrumented;
                        // output.use closes it even if a read or write throws, and the outer use
                        // closes the input.
                        val output = SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
                        output.use {
                            // Copies in 1024-byte chunks, e.g. a 2500-byte body is written as
                            // 1024, 1024 and 452 bytes before read returns -1 and the loop breaks.
                            val buffer = ByteArray(1024)
                            while (true) {
                                val read = inputStream.read(buffer)
                                if (read <= 0) break
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                }
            }
            1 -> {
                // The string is only type-checked; its value is not used.
                p1 as String
                val receiptDetailsFragment = owner as HistoryDetailsFragment
                val activity = receiptDetailsFragment.getActivity()
                // A fragment without an activity skips the TaskRunner silently; otherwise it runs
                // on the main thread.
                activity?.runOnUiThread(TaskRunner(receiptDetailsFragment, 0))
            }
            2 -> {
                val s = p1 as String
                val activity = owner as KreditPintarActivity
                activity.loadUrl(s)
            }
            3 -> {
                val enabled = p1 as Boolean?
                val fragment = owner as OnStreetQrisPaymentFragment
                // A null Boolean throws here, before the button is touched.
                val isEnabled = enabled!!
                (fragment.binding!!.second as GothamButton).setEnabled(isEnabled)
            }
            4 -> {
                val s = p1 as String
                val receiptFragment = owner as ReceiptFragment
                val activity = receiptFragment.getActivity()
                // Runs SwitchRunnable with selector 3, the fragment and the received string on the
                // main thread; nothing runs if the fragment has no activity.
                activity?.runOnUiThread(SwitchRunnable(3, receiptFragment, s))
            }
            5 -> {
                // p1 is the adapter position whose item view is rebound.
                val position = p1 as Int
                (owner as VehicleTypeAdapter).notifyItemChanged(position)
            }
            6 -> {
                // The Boolean's value is ignored; every emission shows the same message dialog
                // built from a string resource.
                p1 as Boolean
                val fragment = owner as ParkingConstants
                (fragment.requireActivity() as BaseActivity).showMessageDialog(fragment.getString(2131952087))
            }
            7 -> {
                val s = p1 as String?
                val reportRequestHelper = owner as ReportRequestHelper
                val value = s!!
                val sheet = reportRequestHelper.source as SelectPaymentBottomSheet
                val host = sheet.selectionCallback as SelectPaymentTypeFragment
                // When the host's child manager already holds a fragment tagged "h", a long toast
                // is shown and no payment method is selected.
                if (host.getChildFragmentManager().findFragmentByTag("h") != null) {
                    Toast.makeText(host.requireActivity(), "Selesaikan proses pembayaran emoney sebelumnya terlebih dahulu", 1).show()
                } else {
                    host.viewModel.selectPaymentMethod(value)
                }
                // The sheet is dismissed in both cases.
                sheet.dismiss()
            }
            8 -> {
                val list = p1 as List<*>?
                val barcodeScannerFragment = owner as BarcodeScannerFragment
                // A null list throws; an empty list emits nothing, and n barcodes produce n
                // requests, each with the raw value and an empty second field.
                for (item in list!!) {
                    val code = (item as Barcode).rawValue
                    val request = ReservationCheckInOutRequest(code, "")
                    barcodeScannerFragment.scanSubject.onNext(request)
                }
            }
            // Ids 9 to 19 only dismiss owner and ignore p1.
            9 -> (owner as CardErrorSheet).dismiss()
            10 -> (owner as CardInfoSheet).dismiss()
            11 -> (owner as GracePeriodSheet).dismiss()
            12 -> (owner as InsufficientBalanceSheet).dismiss()
            13 -> (owner as CardInvalidSheet).dismiss()
            14 -> (owner as CardInvalidSheetV2).dismiss()
            15 -> (owner as PaymentHelpSheet).dismiss()
            16 -> (owner as CardRetrySheet).dismiss()
            17 -> {
                (p1 as DialogFragment).dismiss()
                // Here the dialog arrives as p1 and owner is an optional permission token,
                // cancelled only when present.
                val permissionToken = owner as PermissionToken?
                if (permissionToken != null) {
                    permissionToken.cancelPermissionRequest()
                }
            }
            18 -> (owner as QrisTapFragment).dismiss()
            19 -> (owner as QrisErrorSheet).dismiss()
            // Ids 20 to 22 pass the response to the repository and return its result rather than
            // Unit.
            20 -> return (owner as NetSalesRepoImpl).saveNetSalesResponse(p1 as Response<NetSalesResponse>)
            21 -> return (owner as OnStreetActivityRepoImpl).handleRefreshResponse(p1 as Response<OnStreetActivityResponse>)
            22 -> return (owner as ReservationRepoImpl).saveReservationsResponse(p1 as Response<List<ActivityDataResponse>>)
            23 -> {
                val view = p1 as View
                @Suppress("UNCHECKED_CAST")
                (owner as Function1<View, *>).invoke(view)
            }
            24 -> {
                val s = p1 as String?
                val milaZaFragment = owner as MilaZaFragment
                val binding = milaZaFragment.binding!!
                // Ids 24, 26, 28 and the else branch share this pattern: BitmapPool is given width
                // and height of 150 before createBitmap, and the result is set on an image view of
                // the owner's binding.
                val bitmapPool = BitmapPool(s)
                bitmapPool.width = 150
                bitmapPool.height = 150
                val bitmap = bitmapPool.createBitmap()
                binding.iconView.setImageBitmap(bitmap)
            }
            25 -> {
                val th = p1 as Throwable
                val qrisPaymentFragment = owner as ComponentHolder
                (qrisPaymentFragment.first as BaseDialogFragment)
                    .showError(th.message, th)
            }
            26 -> {
                val s = p1 as String?
                val qrImageFragment = owner as QrImageFragment
                val binding = qrImageFragment.binding!!
                val bitmapPool = BitmapPool(s)
                bitmapPool.width = 150
                bitmapPool.height = 150
                val bitmap = bitmapPool.createBitmap()
                (binding.leftIcon as ImageView).setImageBitmap(bitmap)
            }
            27 -> {
                val enabled = p1 as Boolean?
                val fragment = owner as QrisPaymentFragment
                val isEnabled = enabled!!
                (fragment.binding!!.second as GothamButton).setEnabled(isEnabled)
            }
            28 -> {
                val s = p1 as String?
                val printReceiptFragment = owner as PrintReceiptFragment
                val binding = printReceiptFragment.binding!!
                val bitmapPool = BitmapPool(s)
                bitmapPool.width = 150
                bitmapPool.height = 150
                val bitmap = bitmapPool.createBitmap()
                (binding.logoView as ImageView).setImageBitmap(bitmap)
            }
            else -> {
                val s = p1 as String?
                val receiptSuccessFragment = owner as ReceiptSuccessFragment
                val binding = receiptSuccessFragment.binding!!
                val bitmapPool = BitmapPool(s)
                bitmapPool.width = 150
                bitmapPool.height = 150
                val bitmap = bitmapPool.createBitmap()
                (binding.leftIcon as ImageView).setImageBitmap(bitmap)
            }
        }
        // Every branch except ids 20 to 22 ends here.
        return Unit
    }
}
