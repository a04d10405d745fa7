/*
 * Shows a dialog with the details of a parking ticket from the fragment arguments, and can print
 * that ticket as a slip on a built-in printer. onCreate reads the ticket. onCreateView inflates
 * the layout and builds the binding. onActivityCreated fills the text views and makes this
 * fragment the click listener of both buttons, so these three must run in that order. The
 * secondary button reads two stored config files, then sends a fixed sequence of print commands to
 * SunmiService.iWoyouService, each reporting to printCallback. The action button finishes the host
 * activity without printing.
 */
package milaza

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import app.printer.callback.PrinterCallback
import app.base2.BaseDialogFragment
import app.binding.DetailHeaderBinding

import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS
import com.selvinor.enforcer.presentation.entrygate.printticket.failed.MilaZaActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.library.valbelor.helper.sunmi.SunmiService

import J5.f

import io.sentry.android.core.r_2

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

import m5.n_2

import o5.b_2

class MilaZaFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Filled in onCreate from the fragment arguments; stays null when there are no arguments or
     * the parcelable is absent, and then onActivityCreated leaves the texts unset.
     */
    internal var ticket: CreateTicketRequestWS? = null
    /**
     * Set only in onCreateView once every required view is found, and cleared in onDestroy; the
     * other methods dereference it with !!, so they rely on being called inside that window.
     */
    var binding: DetailHeaderBinding? = null
    /**
     * Registered with the printer and passed to every printer call; only onPrintResult acts, and
     * the other three hooks ignore what they receive.
     */
    private val printCallback = object : PrinterCallback.Stub() {
        override fun onRunResult(isSuccess: Boolean) {
        }

        override fun onReturnString(result: String?) {
        }

        override fun onRaiseException(code: Int, msg: String?) {
        }

        override fun onPrintResult(code: Int, msg: String?) {
            // Code 0 finishes the activity directly; any other code first shows the message, or
            // fixed text when msg is null, and then finishes too, so one print result closes the
            // host activity either way.
            if (code == 0) {
                activity?.finish()
            } else {
                showErrorDialog(msg ?: "Throw a message")
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            ticket = it.getParcelable(MilaZaActivity.EXTRA_CREATE_TICKET_FAILED_DATA)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558573, container, false)
        // Bind the layout's views; the first missing one is reported by its resource name
        var id = 2131362417
        // run is inline, so the return root inside it leaves onCreateView, while each return@run
        // leaves only the lambda and falls through to the throw with id still holding the view
        // that was not found.
        run {
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362423
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            id = 2131362425
            ViewBindings.findChildViewById<Guideline>(view, id) ?: return@run
            // Lookups whose result is not stored in a val are only checked for presence and are
            // not kept in the binding.
            val root = view as ConstraintLayout
            id = 2131363080
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363081
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = 2131363082
            val actionButton = ViewBindings.findChildViewById<GothamButton>(view, id) ?: return@run
            id = 2131363084
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363085
            val titleView = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363086
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363087
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363088
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363089
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363090
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363091
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363092
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363093
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363094
            val secondaryButton = ViewBindings.findChildViewById<GothamButton>(view, id) ?: return@run
            id = 2131363095
            val valueView = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363096
            val captionView = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363097
            val footerView = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363098
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363099
            ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            binding = DetailHeaderBinding(root, actionButton, titleView, imageView,
                    secondaryButton, valueView, captionView, footerView)
            return root
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a ticket no text is filled in, but the button listeners below are still
        // attached.
        ticket?.let {
            val parkingSlipNumber = it.parkingSlipNumber
            binding!!.valueView.text = EnforcerUtils.formatGroupedDigits(it.parkingSlipNumber)
            binding!!.footerView.text = "${it.vehicleType} : "
            binding!!.captionView.text = it.vehiclePlateNumber
            // checkinTime passes through parseIsoDateTimeMillis and then formatDateTimeSeconds,
            // the same pair the printed Entry line uses, so screen and slip show the same time
            // text.
            binding!!.titleView.text = EnforcerUtils.formatDateTimeSeconds(EnforcerUtils
                    .parseIsoDateTimeMillis(it.checkinTime))

            // A null slip number is replaced by an empty string here, and the subscriber does
            // nothing with the value it gets.
            n_2.just<String>(parkingSlipNumber ?: "")
                    .observeOn(b_2.a())
                    .subscribeOn(f.c)
                    .unsubscribeOn(f.c)
                    .subscribe {

                    }
        }
        // Both buttons share this fragment as listener; onClick tells them apart by comparing the
        // clicked view with the bound instances.
        binding!!.secondaryButton.setOnClickListener(this)
        binding!!.actionButton.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        if (view == binding!!.secondaryButton) {
            // Reads the first line of each stored config file; the content is not used here
            try {
                // A missing file raises FileNotFoundException, which is logged and does not stop
                // the second read or the printing below.
                val inputStream = requireContext().openFileInput("config1.txt")
                if (inputStream != null) {
                    val inputStreamReader = InputStreamReader(inputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    bufferedReader.readLine()
                    inputStream.close()
                }
            } catch (ex: FileNotFoundException) {
                r_2.c("login activity", "File not found: $ex")
            } catch (ex: IOException) {
                r_2.c("login activity", "Can not read file: $ex")
            }

            // Same steps for the second file; each read has its own try, so one failing does not
            // skip the other.
            try {
                val inputStream = requireContext().openFileInput("config2.txt")
                if (inputStream != null) {
                    val inputStreamReader = InputStreamReader(inputStream)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    bufferedReader.readLine()
                    inputStream.close()
                }
            } catch (ex: FileNotFoundException) {
                r_2.c("login activity", "File not found: $ex")
            } catch (ex: IOException) {
                r_2.c("login activity", "Can not read file: $ex")
            }
            // Printing needs the static service instance; when it is null only the error dialog is
            // shown and the activity stays open, since printCallback never fires.
            if (SunmiService.iWoyouService != null) {
                // reset and registerCallback come before any formatting or text, so the job starts
                // from a reset state and its results reach printCallback.
                SunmiService.iWoyouService?.reset()
                SunmiService.iWoyouService?.registerCallback(printCallback)
                SunmiService.iWoyouService?.setAlignment(1, printCallback)
                SunmiService.iWoyouService?.setFontSize(10f, printCallback)
                SunmiService.iWoyouService?.printText("Powered By ", printCallback)
                SunmiService.iWoyouService?.printBitmap(BitmapFactory.decodeResource(resources, 2131231009), printCallback)
                SunmiService.iWoyouService?.lineWrap(2, printCallback)
                SunmiService.iWoyouService?.setFontSize(20f, printCallback)
                SunmiService.iWoyouService?.printBitmap(BitmapFactory.decodeResource(resources, 2131231008), printCallback)
                SunmiService.iWoyouService?.printText("\n--------------------------------\n \n \n ", printCallback)
                // The barcode and the digits under it both come from parkingSlipNumber, the same
                // value shown in valueView.
                SunmiService.iWoyouService?.printBarcode(ticket?.parkingSlipNumber, printCallback)
                SunmiService.iWoyouService?.setFontSize(20f, printCallback)
                SunmiService.iWoyouService?.printText(EnforcerUtils.formatGroupedDigits(ticket?.parkingSlipNumber) + "\n", printCallback)
                SunmiService.iWoyouService?.lineWrap(1, printCallback)
                SunmiService.iWoyouService?.setAlignment(0, printCallback)
                // With a null ticket these concatenations print the text null for each missing
                // field, because Kotlin's String?.plus turns null into that text.
                SunmiService.iWoyouService?.printText(ticket?.vehicleType + " : " + ticket?.vehiclePlateNumber + "\n", printCallback)
                SunmiService.iWoyouService?.printText("Entry : " + EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTimeMillis(ticket?.checkinTime ?: null)), printCallback)
                SunmiService.iWoyouService?.lineWrap(2, printCallback)
                SunmiService.iWoyouService?.setFontSize(24f, printCallback)
                SunmiService.iWoyouService?.printText("--------------------------------\n", printCallback)
                SunmiService.iWoyouService?.setFontSize(20f, printCallback)
                SunmiService.iWoyouService?.setAlignment(1, printCallback)
                SunmiService.iWoyouService?.printText("PASTIKAN KENDARAAN TERKUNCI RAPAT\n", printCallback)
                SunmiService.iWoyouService?.setFontSize(18f, printCallback)
                SunmiService.iWoyouService?.printText("Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n", printCallback)
                SunmiService.iWoyouService?.lineWrap(2, printCallback)
                // The slip ends with the same small-font caption and bitmap it started with.
                SunmiService.iWoyouService?.setFontSize(10f, printCallback)
                SunmiService.iWoyouService?.printText("Powered By ", printCallback)
                SunmiService.iWoyouService?.printBitmap(BitmapFactory.decodeResource(resources, 2131231009), printCallback)

                SunmiService.iWoyouService?.lineWrap(4, printCallback)
                // commitBuffer follows every text, bitmap and barcode command and the final line
                // feeds, so it is the last call of the job.
                SunmiService.iWoyouService?.commitBuffer(printCallback)
            } else {
                showErrorDialog("No printer detected!")
            }

        } else if (view == binding!!.actionButton) {
            // Leaves without printing; no printer callback is registered on this path.
            activity?.finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the views are not held after destruction; binding!! in the other methods
        // would throw after this point.
        binding = null
    }
}
