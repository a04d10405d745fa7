/*
 * Shows a bottom sheet with a scanned code's vehicle type, plate and the time of display, plus a
 * confirm button. onCreateView looks up the child views and stores them in the binding,
 * onViewCreated wires the confirm button, and onResume fills the text fields from qrCode. qrCode
 * has to be assigned before the sheet resumes for the fields to be filled. Cancelling the sheet
 * sets the scanner view model's pendingDecrypt back to true, so decryptAndValidateQr accepts the
 * next scan.
 */
package entrygate2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.report.helpers.DatabaseHolder
import app.base2.BaseBottomSheetFragment
import app.format.DateFormatFactory
import app.session.TaskWrapper
import org.threeten.bp.Instant as DateTime
import app.time.DateTimeConverter
import app.time.ZoneProvider
import app.time.ZoneHolder
import app.ui.handlers.ClickHandler
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class QrCodeDialogFragment : BaseBottomSheetFragment() {

    /**
     * _binding is set in onCreateView and cleared in onDestroy. The !! reads in onResume and
     * onViewCreated rely on it being set in between.
     */
    private var _binding: DatabaseHolder? = null
    private val binding get() = _binding

    var scannerRef: TaskWrapper? = null
    var qrCode: QiqoQrCode? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // scannerRef.value is cast to EntryGateScannerFragment, and any other value throws
        // ClassCastException. With no scannerRef, cancelling does not re-enable scanning.
        scannerRef?.let {
            (it.value as EntryGateScannerFragment)
                .viewModel.pendingDecrypt = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558504, container, false)
        // missingId always holds the ID of the view being looked up, so a failed lookup makes the
        // thrown message name the first required child that is absent. Each later child is
        // searched only once the earlier ones are found.
        var missingId = 2131361996
        if (ViewBindings.findChildViewById<ImageView>(view, 2131361996) != null) {
            missingId = 2131362143
            val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362143)
            if (button != null) {
                missingId = 2131363580
                val view1 = ViewBindings.findChildViewById<GothamTextView>(view, 2131363580)
                if (view1 != null) {
                    missingId = 2131363609
                    val view2 = ViewBindings.findChildViewById<GothamTextView>(view, 2131363609)
                    if (view2 != null) {
                        missingId = 2131363610
                        val view3 = ViewBindings.findChildViewById<GothamTextView>(view, 2131363610)
                        if (view3 != null) {
                            // The inflated root must itself be a LinearLayout, or this cast
                            // throws.
                            val layout = view as LinearLayout
                            _binding = DatabaseHolder(layout, button, view1, view2, view3, 3)
                            return layout
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Nothing is filled when qrCode is null. The time is read at resume and shown as HH:mm in
        // the Asia/Bangkok zone, so 03:30 UTC shows as 10:30.
        if (qrCode != null) {
            (binding!!.vehicleTypeView as GothamTextView).text = qrCode!!.vehicleType.toString()
            (binding!!.plateView as GothamTextView).text = qrCode!!.vehiclePlateNumber.toString()
            (binding!!.timeView as GothamTextView).text = DateTimeConverter.ofInstant(
                DateTime.ofEpochMilli(System.currentTimeMillis()),
                ZoneProvider.of("Asia/Bangkok")
            ).format(DateFormatFactory.ofPattern("HH:mm"))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!!.confirmButton as GothamButton).setOnClickListener(ClickHandler(this, 6))
    }
}
