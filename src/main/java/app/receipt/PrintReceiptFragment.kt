/*
 * Shows a ticket payment's details on screen and prints them as a receipt. onCreate reads the
 * PaymentApprovedMapper from the fragment arguments. onCreateView inflates the layout and fills
 * binding. onActivityCreated copies the payment fields into binding's text views and wires both
 * buttons to onClick; it runs after onCreateView because it dereferences binding with !!. onClick
 * either sends a fixed sequence of commands to the printer service in SunmiService.iWoyouService,
 * all sharing printCallback, or opens the home screen, and onDestroy clears binding.
 */
package app.receipt

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.activity.DispatchFunction
import app.barcodescan.FunctionAdapter
import app.base2.BaseDialogFragment
import app.binding.DateHeaderRow
import app.printer.callback.PrinterCallbackStub
import app.printer.callback.TaskRunner
import app.util.AppNavigator
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.printreceiptfailed.PrintReceiptFailedActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.formatDateTimeSeconds
import com.selvinor.enforcer.util.formatGroupedDigits
import com.selvinor.enforcer.util.formatPlateNumber
import com.selvinor.enforcer.util.formatRupiah
import com.selvinor.enforcer.util.parseIsoDateTimeMillis
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.library.valbelor.helper.sunmi.SunmiService
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import J5.f
import m5.n_2
import o5.b_2

class PrintReceiptFragment : BaseDialogFragment(), View.OnClickListener {


    /**
     * Payment to show and print. It stays null until onCreate finds it in the arguments, and stays
     * null if there are none, so every later read of it is null-safe.
     */
    var payment: PaymentApprovedMapper? = null
    /**
     * Holds the views found in onCreateView. It is read with !! in onActivityCreated and onClick
     * and cleared in onDestroy, so it must be set before either of those runs.
     */
    var binding: DateHeaderRow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            // The key is the constant on PrintReceiptFailedActivity, so whatever creates this
            // fragment must put the payment under that same key.
            payment = args.getParcelable<PaymentApprovedMapper>(PrintReceiptFailedActivity.EXTRA_TICKET_RECEIPT_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework attaches the returned view itself.
        val view = inflater.inflate(2131558571, container, false)
        // every required child must exist; the first missing one is reported by its id
        val missingId = run {
            // run yields the ID of the first absent child. The checks go in a fixed order, so with
            // two views missing only the earlier one is reported.
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) == null) return@run 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) == null) return@run 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) == null) return@run 2131362425
            // The root is cast after the first three checks; a root of another type fails here
            // with ClassCastException instead of the missing-view exception.
            val layout = view as ConstraintLayout
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363029) == null) return@run 2131363029
            if (ViewBindings.findChildViewById<View>(view, 2131363030) == null) return@run 2131363030
            // Children that are kept use the elvis form and later go into binding; the plain null
            // checks only prove that a view is present.
            val homeButton = ViewBindings.findChildViewById<GothamButton>(view, 2131363031) ?: return@run 2131363031
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363033) == null) return@run 2131363033
            val durationText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363034) ?: return@run 2131363034
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363035) == null) return@run 2131363035
            val checkinText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363036) ?: return@run 2131363036
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363037) == null) return@run 2131363037
            val checkoutText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363038) ?: return@run 2131363038
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363039) == null) return@run 2131363039
            if (ViewBindings.findChildViewById<ImageView>(view, 2131363040) == null) return@run 2131363040
            if (ViewBindings.findChildViewById<ImageView>(view, 2131363041) == null) return@run 2131363041
            if (ViewBindings.findChildViewById<ImageView>(view, 2131363042) == null) return@run 2131363042
            if (ViewBindings.findChildViewById<ImageView>(view, 2131363043) == null) return@run 2131363043
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363044) == null) return@run 2131363044
            if (ViewBindings.findChildViewById<ImageView>(view, 2131363045) == null) return@run 2131363045
            val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363046) ?: return@run 2131363046
            val printButton = ViewBindings.findChildViewById<GothamButton>(view, 2131363047) ?: return@run 2131363047
            val ticketNumberText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363048) ?: return@run 2131363048
            val totalAmountText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363049) ?: return@run 2131363049
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363050) == null) return@run 2131363050
            val plateNumberText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363051) ?: return@run 2131363051
            val vehicleTypeText = ViewBindings.findChildViewById<GothamTextView>(view, 2131363052) ?: return@run 2131363052
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363053) == null) return@run 2131363053
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131363054) == null) return@run 2131363054

            // The binding gets the root layout plus the ten children kept above; the remaining
            // checked views are not stored anywhere.
            binding = DateHeaderRow().also {
                it.root = layout
                it.homeButton = homeButton
                it.durationText = durationText
                it.checkinText = checkinText
                it.checkoutText = checkoutText
                it.imageView = imageView
                it.printButton = printButton
                it.ticketNumberText = ticketNumberText
                it.totalAmountText = totalAmountText
                it.plateNumberText = plateNumberText
                it.vehicleTypeText = vehicleTypeText
            }
            // run is inline, so this return leaves onCreateView itself. The throw below is reached
            // only when a check returned an ID.
            return layout
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no payment, the text views keep what the layout gave them, but the button listeners
        // below are still set.
        payment?.let {

            val ticketNumber = it.ticketNumber

            binding!!.ticketNumberText.text = ticketNumber.formatGroupedDigits()
            // The vehicle type is shown as a label ending in " : ", and the plate number goes into
            // its own view.
            binding!!.vehicleTypeText.text =  "${it.vehicleType} : "
            binding!!.plateNumberText.text = it.vehiclePlateNumber.toString().formatPlateNumber()
            // Check-in and checkout both go through parseIsoDateTimeMillis and then
            // formatDateTimeSeconds; the same two steps are used for the printed entry time.
            binding!!.checkinText.text = it.checkinTime.parseIsoDateTimeMillis().formatDateTimeSeconds()
            binding!!.checkoutText.text = it.checkoutTime.parseIsoDateTimeMillis().formatDateTimeSeconds()
            // duration is shown exactly as stored, with no formatting.
            binding!!.durationText.text = it.duration
            binding!!.totalAmountText.text = it.totalAmount.formatRupiah()

            // orEmpty passes an empty string instead of null into this chain, and its result is
            // handed to FunctionAdapter wrapping DispatchFunction with this fragment.
            n_2.just(ticketNumber.orEmpty())
                .observeOn(b_2.a())
                .subscribeOn(f.c)
                .unsubscribeOn(f.c)
                .subscribe(FunctionAdapter(5, DispatchFunction(this, 28)))
        }

        // Both buttons share this fragment as listener, and onClick tells them apart by comparing
        // v with binding's views.
        binding!!.printButton.setOnClickListener(this)
        binding!!.homeButton.setOnClickListener(this)
    }

    /**
     * Created once per fragment instance; every printer command in onClick receives this same
     * object.
     */
    private val printCallback = PrinterCallbackStub(this, 5)

    override fun onClick(v: View?) {
        if (v == binding!!.printButton) {

            // the first line of each config file is read but not used
            try {
                // openFileInput opens a file in the app's private storage. A missing file raises
                // FileNotFoundException, which is caught below so that printing still goes on.
                val fin: FileInputStream = requireContext().openFileInput("config1.txt")
                if (fin != null) {
                    val inputStreamReader = InputStreamReader(fin)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    bufferedReader.readLine()
                    fin.close()
                }
            } catch (e: FileNotFoundException) {
                Log.e("login activity", "File not found: " + e)
            } catch (e: IOException) {
                Log.e("login activity", "Can not read file: " + e)
            }

            // The second file gets the same steps; a failure on either file is only logged and
            // never stops the print.
            try {
                val fin: FileInputStream = requireContext().openFileInput("config2.txt")
                if (fin != null) {
                    val inputStreamReader = InputStreamReader(fin)
                    val bufferedReader = BufferedReader(inputStreamReader)
                    bufferedReader.readLine()
                    fin.close()
                }
            } catch (e: FileNotFoundException) {
                Log.e("login activity", "File not found: " + e)
            } catch (e: IOException) {
                Log.e("login activity", "Can not read file: " + e)
            }

            // The job runs only while a printer service is held. When SunmiService.iWoyouService
            // is null, nothing is printed and TaskRunner is posted instead.
            if (SunmiService.iWoyouService != null) {
                // Each command uses ?. on the shared field, so if it turns null partway through,
                // the remaining commands are skipped without an exception.
                SunmiService.iWoyouService?.enterPrinterBuffer()
                SunmiService.iWoyouService?.printerInit(printCallback)

                // Alignment and font size are set before the text they are meant for, so moving
                // one of these calls changes the look of the lines after it.
                SunmiService.iWoyouService?.setAlignment(1, printCallback)
                SunmiService.iWoyouService?.setFontSize(10f, printCallback)
                SunmiService.iWoyouService?.printText("Powered By ", printCallback)
                // The same drawable is decoded again for the footer; each decodeResource call
                // builds its own bitmap.
                SunmiService.iWoyouService?.printOriginalImage(BitmapFactory.decodeResource(this@PrintReceiptFragment.getResources(), 2131231009), printCallback)

                SunmiService.iWoyouService?.printText("\n--------------------------------\n \n \n ", printCallback)

                // The QR code carries the raw ticket number, while the line below prints the
                // grouped form. Both read payment with ?., so a null payment reaches the service
                // as null.
                SunmiService.iWoyouService?.printQRCode(payment?.ticketNumber, printCallback)

                SunmiService.iWoyouService?.setFontSize(20f, printCallback)

                SunmiService.iWoyouService?.printText(payment?.ticketNumber.formatGroupedDigits() + "\n", printCallback)
                SunmiService.iWoyouService?.lineWrap(1, printCallback)

                SunmiService.iWoyouService?.setAlignment(0, printCallback)
                // Unlike the screen, the receipt shows only the vehicle, plate and entry time,
                // with no checkout, duration or amount.
                SunmiService.iWoyouService?.printText(payment?.vehicleType + " : " + payment?.vehiclePlateNumber.orEmpty().formatPlateNumber() + "\n", printCallback)
                SunmiService.iWoyouService?.printText("Entry : "  + payment?.checkinTime.parseIsoDateTimeMillis().formatDateTimeSeconds(), printCallback)

                SunmiService.iWoyouService?.lineWrap(2, printCallback)
                SunmiService.iWoyouService?.setFontSize(24f, printCallback)

                SunmiService.iWoyouService?.printText("--------------------------------\n", printCallback)

                SunmiService.iWoyouService?.setFontSize(20f, printCallback)
                SunmiService.iWoyouService?.setAlignment(1, printCallback)
                // Fixed reminder lines follow, then the same footer as the top of the receipt.
                SunmiService.iWoyouService?.printText("PASTIKAN KENDARAAN TERKUNCI RAPAT\n", printCallback)
                SunmiService.iWoyouService?.setFontSize(18f, printCallback)
                SunmiService.iWoyouService?.printText("Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n", printCallback)
                SunmiService.iWoyouService?.setFontSize(10f, printCallback)
                SunmiService.iWoyouService?.printText("Powered By ", printCallback)
                SunmiService.iWoyouService?.printOriginalImage(BitmapFactory.decodeResource(this@PrintReceiptFragment.getResources(), 2131231009), printCallback)

                // cutPaper is the last command of the job, sent after the blank lines.
                SunmiService.iWoyouService?.lineWrap(4, printCallback)
                SunmiService.iWoyouService?.cutPaper(printCallback)
            } else {


                // activity?. means nothing is posted when the fragment is no longer attached to an
                // activity.
                activity?.runOnUiThread(TaskRunner(this, 27))
            }

        }
        
        else if(v == binding!!.homeButton){
            val tagId = HomeActivity.tagIdSubject

            // The home button reads HomeActivity.tagIdSubject, then navigates with
            // AppNavigator.openHome using the fragment's context.
            AppNavigator.openHome(context, false)
            
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // From here on, any binding!! in this class throws NullPointerException, so no click
        // handling or view setup may run after destruction.
        binding = null
    }
}
