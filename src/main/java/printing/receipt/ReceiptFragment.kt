/*
 * Shows a payment receipt screen and sends the receipt to a printer. onCreate reads the
 * approved-payment data from the arguments, onCreateView checks the layout and builds the view
 * holder, and onViewCreated fills in amount, location and checkout time. onViewCreated then starts
 * printReceipt in a coroutine. printReceipt gathers preferences, the receipt lines and a
 * downsampled logo, then passes two printing lambdas to ValbeLor. onClick routes the done and home
 * buttons to parking details or the home screen after clearing the activity stack.
 */
package printing.receipt

import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.enforcer.data.model.mapper.OnStreetPaymentApprovedMapper
import com.selvinor.enforcer.presentation.onstreet.onstreetpaymentapproved.OnStreetPaymentApprovedActivity
import com.selvinor.enforcer.util.ActivityStack
import com.selvinor.enforcer.util.loadDeviceDetails
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.library.valbelor.ValbeLor
import app.activity.ClickHandler
import app.activity.DispatchFunction
import app.core.PsamCardReader
import app.report.helpers.DatabaseHolder
import app.session2.SessionPrefs
import app.util.AppNavigator
import app.util.FileStreamFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat

class ReceiptFragment : BaseFragment(), View.OnClickListener {
    /**
     * Holds the views from onCreateView until onDestroy sets it back to null; every binding!! in
     * this class throws if it runs outside that span.
     */
    private var binding: DatabaseHolder? = null

    /**
     * Must be assigned before onViewCreated, onClick or printReceipt run, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesManager: SessionPrefs

    /**
     * Stays null when the arguments are missing or lack the extra; onViewCreated then skips
     * filling the texts and printing.
     */
    private var paymentApproved : OnStreetPaymentApprovedMapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paymentApproved = it.getParcelable(OnStreetPaymentApprovedActivity.PAYMENT_APPROVED_DATA_EXTRA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false so the fragment manager, not the inflater, adds the view to the
        // container.
        val view: View = inflater.inflate(2131558560, container, false)

        // Reports the first required child view that is missing from the layout.
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // These three guidelines are only checked for presence; their results are dropped, and a
        // missing one stops inflation with the resource name in the message.
        ViewBindings.findChildViewById<Guideline>(view, 2131362417) ?: missingView(2131362417)
        ViewBindings.findChildViewById<Guideline>(view, 2131362423) ?: missingView(2131362423)
        ViewBindings.findChildViewById<Guideline>(view, 2131362425) ?: missingView(2131362425)
        val home: GothamButton = ViewBindings.findChildViewById(view, 2131362797) ?: missingView(2131362797)
        val checkoutTime : GothamTextView = ViewBindings.findChildViewById(view, 2131362799) ?: missingView(2131362799)
        val done: GothamButton = ViewBindings.findChildViewById(view, 2131362800) ?: missingView(2131362800)
        ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362801) ?: missingView(2131362801)
        val locationName: GothamTextView = ViewBindings.findChildViewById(view, 2131362802) ?: missingView(2131362802)
        val printButton : GothamButton = ViewBindings.findChildViewById(view, 2131362803) ?: missingView(2131362803)
        val amount: GothamTextView = ViewBindings.findChildViewById(view, 2131362804) ?: missingView(2131362804)
        ViewBindings.findChildViewById<GothamTextView>(view, 2131362805) ?: missingView(2131362805)
        ViewBindings.findChildViewById<View>(view, 2131362806) ?: missingView(2131362806)
        // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
        val layout = view as ConstraintLayout
        ViewBindings.findChildViewById<GothamTextView>(view, 2131362940) ?: missingView(2131362940)

        binding = DatabaseHolder(
            layout,
            home,
            checkoutTime,
            done,
            locationName,
            printButton,
            amount,
            2
        )
        return binding!!.root
    }

    /**
     * The holder is released in onDestroy, not onDestroyView, so it survives while the view is
     * torn down and recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentApproved?.let { safeIt ->

            with(binding!!) {
                (amountText as GothamTextView).text = "IDR " + DecimalFormat("#,###").format(safeIt.totalAmount)
                (locationText as GothamTextView).text = safeIt.locationName
                (checkoutText as GothamTextView).text = EnforcerUtils.formatDateTimeMinutes(
                    EnforcerUtils.parseIsoDateTime(safeIt.checkoutTime)
                )
            }

            val loadDeviceDetails =
                sharedPreferencesManager.loadDeviceDetails()

            // Printing defaults to on when no device details are stored or autoPrint is null.
            val printTheReceipt = loadDeviceDetails?.autoPrint ?: true
            // The coroutine is tied to the fragment lifecycle, so leaving the fragment cancels a
            // print that is still suspended in its IO step.
            lifecycleScope.launch {
                printReceipt(printTheReceipt)
            }

            (binding!!.doneButton as GothamButton).setOnClickListener(this)
            (binding!!.homeButton as GothamButton).setOnClickListener(this)
            (binding!!.printButton as GothamButton).setOnClickListener(this)

        }
        (binding!!.printButton as GothamButton).setOnClickListener (ClickHandler(this, 5))
    }


    /**
     * Matches v by reference against the holder's buttons; any other view, including the print
     * button, falls through with no effect.
     */
    override fun onClick(v: View?) {
        binding!!.let {
            when (v) {
                it.doneButton -> {
                    val loadDeviceDetails =
                        sharedPreferencesManager.loadDeviceDetails()

                    // Missing device details count as not toll mode, so done then leads home.
                    val isTollMode = loadDeviceDetails?.onStreetDeviceType == "TOLL_MODE"

                    when {
                        isTollMode -> openCreateParkingDetail()
                        else -> {
                            closeAllTheActivities()
                            AppNavigator.openHome(
                                context,
                                false)
                        }
                    }
                }
                it.homeButton -> {
                    // The home button never checks toll mode. It always clears the stack first and
                    // then opens home.
                    closeAllTheActivities()
                    AppNavigator.openHome(
                        context,
                        false)
                }
            }
        }
    }

    /**
     * Starts the parking detail flow, then finishes the hosting activity so back does not return
     * to the receipt.
     */
    private fun openCreateParkingDetail() {
        PsamCardReader.startParkingDetails(this.requireContext())

        requireActivity().finish()
    }

    private fun closeAllTheActivities() {
        ActivityStack.finishAll()
    }

    /**
     * Reads the settings once, prepares all image bytes, then hands both printing variants to
     * ValbeLor together. With printTheReceipt false the lambdas print nothing, but the logo file
     * is still read and rewritten.
     */
    internal suspend fun printReceipt(printTheReceipt: Boolean) {
        val loadDeviceDetails = sharedPreferencesManager.loadDeviceDetails()
        val isTollMode = loadDeviceDetails?.onStreetDeviceType == "TOLL_MODE"

        // The header logo defaults to shown, and the footer defaults to null when the preference
        // is absent.
        val showHeaderLogo = sharedPreferencesManager.prefs.getBoolean("LOCATION_PROVIDER_HEADER", true)
        val ownerFooter : String?  = sharedPreferencesManager.prefs.getString("LOCATION_PROVIDER_FOOTER", null)

        // Applied before every text line in the first lambda.
        val lineSpacing = 5

        val ticketNumberRetrieved = paymentApproved?.ticketNumber.orEmpty()

        val vehicleTypeRetrieved: String = EnforcerUtils.getVehicleTypeLabel(requireContext(), paymentApproved?.vehicleType.toString())
        val vehiclePlateNumberRetrieved = EnforcerUtils.formatPlateNumber ( paymentApproved?.vehiclePlateNumber.orEmpty())
        // Splits the toll-aware receipt string on semicolons, so "a;b;c" becomes three lines. A
        // null result turns into the single text "null" through toString.
        val receiptData = Regex(";").split(paymentApproved?.getReceiptData(isTollMode).toString())

        // Joins the app's external pictures directory with the logo file name. Both the exists
        // check and the later rewrite use this path.
        val logoPath = String.format(
            "%s%s",
            requireContext().getExternalFilesDir(
                Environment.DIRECTORY_PICTURES),
            "/$LOGO_FILE_NAME"
        )

        // Resolve storage path of the receipt header logo.
        val receiptLogoFile = File(logoPath)

        // Read the receipt logo bitmap if it was fetched.
        // check if the file exist and convert to bitmap
        val logoData: ByteArray? = if (receiptLogoFile.exists()) {
            // Decoding, rewriting and re-encoding the logo run on the IO dispatcher so the file
            // work stays off the main thread.
            withContext(Dispatchers.IO) {

                // Decode image size, start with an initial sample size of 1.
                var inSampleSize = 1

                // Set this to constrain memory to some reasonable capacity.
                val maxSize = 200

                // Now get the size of the image, but don't load it into
                // memory.
                val options = BitmapFactory.Options()
                // With this flag set, decodeFile only fills outWidth and outHeight and allocates
                // no pixels.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(
                    receiptLogoFile.path,
                    options)
                // Example: an 800x400 logo gives ratio 2.0 and scaledHeight 100. The loop doubles
                // inSampleSize to 2 (400>=200, 200>=100), then to 4 (200>=200, 100>=100), and
                // stops at 8 (100<200), so the image decodes at 200x100.
                if (options.outWidth > maxSize) {
                    // Scale the height by the same ratio.
                    val ratio = options.outWidth.toDouble() / options
                        .outHeight
                    val scaledHeight = (maxSize / ratio).toInt()

                    // Determine sample size.
                    options.inJustDecodeBounds = false
                    // Doubling keeps inSampleSize a power of two, and it stops before either side
                    // would drop below its target.
                    while (options.outWidth / (inSampleSize * 2) >= maxSize &&
                        options.outHeight / (inSampleSize * 2) >= scaledHeight
                    ) {
                        inSampleSize *= 2
                    }
                    options.inSampleSize = inSampleSize

                    // Read and decode the low resolution image.
                    val bitmap: Bitmap = BitmapFactory.decodeFile(
                        receiptLogoFile.path,
                        options)
                    // Write the smaller image to the file
                    val outputStream = FileStreamFactory.create(
                        FileOutputStream(receiptLogoFile),
                        receiptLogoFile)
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        outputStream)
                    // The stream is flushed and closed before the re-read, so the decode sees the
                    // complete file.
                    outputStream.flush()
                    outputStream.close()

                    // Re-read the stored image and encode it as PNG bytes.
                    val storedBitmap = BitmapFactory.decodeFile(
                        receiptLogoFile.path
                    )
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    storedBitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        byteArrayOutputStream
                    )
                    // Returns PNG bytes of the stored file, not of the in-memory bitmap.
                    return@withContext byteArrayOutputStream.toByteArray()
                } else {
                    // Logos at most 200 pixels wide are decoded at full size and rewritten as PNG
                    // without scaling.
                    val bitmap: Bitmap = BitmapFactory.decodeFile(
                        receiptLogoFile.path
                    )
                    val outputStream = FileStreamFactory.create(
                        FileOutputStream(receiptLogoFile),
                        receiptLogoFile
                    )
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        outputStream
                    )
                    outputStream.flush()
                    outputStream.close()
                    val storedBitmap = BitmapFactory.decodeFile(
                        receiptLogoFile.path
                    )
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    storedBitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        byteArrayOutputStream
                    )
                    return@withContext byteArrayOutputStream.toByteArray()
                }
            }
        } else {
            null
        }

        // A bundled drawable is encoded to PNG bytes for the first lambda. The second lambda
        // prints the bitmap itself.
        val logoDataBitmap =
            BitmapFactory.decodeResource(
                requireContext().resources,
                2131231084)

        val selvinorLogoByteArrayOutputStream = ByteArrayOutputStream()

        logoDataBitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            selvinorLogoByteArrayOutputStream)

        val selvinorLogoData = selvinorLogoByteArrayOutputStream.toByteArray()

        // The separator image is encoded once and reused for every dashed line in the first
        // lambda.
        val dashedSeparatorDataBitmap =
            BitmapFactory.decodeResource(
                requireContext().resources,
                2131230878)

        val dashedSeparatorDataByteArrayOutputStream = ByteArrayOutputStream()
        dashedSeparatorDataBitmap.compress(
            Bitmap.CompressFormat.PNG,
            100,
            dashedSeparatorDataByteArrayOutputStream)

        val dashedSeparatorLineData = dashedSeparatorDataByteArrayOutputStream.toByteArray()

        // Receives two printing variants and a DispatchFunction: one builds the receipt from image
        // and text calls on aidlPrinter, the other drives printer with a callback on each call.
        ValbeLor.instance.printReceipt(
            { aidlPrinter->
                // Check if the receipt should be printed automatically
                if (printTheReceipt) {
                    // The downloaded logo prints only if the file existed; the bundled header logo
                    // depends separately on showHeaderLogo.
                    if (logoData != null) {
                        aidlPrinter.printImage(logoData)
                    }
                    if (showHeaderLogo) {
                        aidlPrinter.printImage(selvinorLogoData)
                    }

                    // Toll mode leaves out the ticket number block and its leading separator.
                    if (!isTollMode) {
                        aidlPrinter.printImage(dashedSeparatorLineData)

                        aidlPrinter.printLine(ticketNumberRetrieved)

                        aidlPrinter.printText(1, ticketNumberRetrieved)

                    }
                    aidlPrinter.printImage(dashedSeparatorLineData)
                    // After this reset, line spacing is set again before each text line.
                    aidlPrinter.reset()

                    aidlPrinter.setLineSpacing(lineSpacing)
                    aidlPrinter.printText(0, "$vehicleTypeRetrieved : $vehiclePlateNumberRetrieved")

                    receiptData.forEach { dataItem ->
                        val cleanText = dataItem.trim()
                        aidlPrinter.setLineSpacing(lineSpacing)
                        aidlPrinter.printText(0, cleanText)

                    }
                    aidlPrinter.printImage(dashedSeparatorLineData)
                    // The footer is skipped when it is null or empty.
                    if(!ownerFooter.isNullOrEmpty()) {

                        aidlPrinter.setLineSpacing(lineSpacing)
                        aidlPrinter.printText(1, ownerFooter)
                    }
                    // Feeds five lines before the raw binder call that follows.
                    aidlPrinter.feedPaper(5)

                    // Direct binder call (transaction 18) on the printer service.
                    val parcel = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        parcel.writeInterfaceToken("com.usdk.apiservice.aidl.printer.UPrinter")
                        aidlPrinter.asBinder().transact(18, parcel, reply, 0)
                        // readException rethrows any exception the remote side wrote into the
                        // reply. The finally block recycles both parcels whether or not the call
                        // succeeds.
                        reply.readException()
                    } finally {
                        reply.recycle()
                        parcel.recycle()
                    }
                }
            },
            { printer, printerCallbackAidl->
                // Check if the receipt should be printed automatically
                if (printTheReceipt) {
                    with(printer) {
                        // reset runs before the callback is registered, and every later call
                        // passes the same callback.
                        reset()
                        setPrintCallback(printerCallbackAidl)
                        lineWrap(1, printerCallbackAidl)

                        if (logoData != null) {
                            // Converts the stored PNG bytes back into a bitmap for this printer's
                            // bitmap call.
                            val bmp = BitmapFactory.decodeByteArray(logoData, 0, logoData.size)
                            printBitmap(bmp, printerCallbackAidl)
                            lineWrap(1, printerCallbackAidl)
                        }
                        if (showHeaderLogo) {
                            setAlignment(1, printerCallbackAidl)
                            setFontSize(10f, printerCallbackAidl)
                            printText("Powered By ", printerCallbackAidl)
                            // The bundled logo prints on the same line after "Powered By ",
                            // centred at size 10.
                            printBitmap(logoDataBitmap, printerCallbackAidl)
                            lineWrap(1, printerCallbackAidl)

                        }
                        if (!isTollMode) {

                            // Print receipt information section
                            printText("\n--------------------------------\n \n \n ", printerCallbackAidl)
                            // The ticket number is printed twice: first through printTicketNumber,
                            // then as grouped digits at size 20.
                            printTicketNumber(paymentApproved?.ticketNumber, printerCallbackAidl)
                            setFontSize(20f, printerCallbackAidl)
                            printText( EnforcerUtils.formatGroupedDigits(paymentApproved?.ticketNumber) + "\n", printerCallbackAidl)
                            lineWrap(2, printerCallbackAidl)
                        }

                        // Print receipt information section
                        printText("--------------------------------\n", printerCallbackAidl)

                        setFontSize(20f, printerCallbackAidl)
                        lineWrap(1, printerCallbackAidl)

                        // Left alignment applies to the vehicle line and the receipt lines, after
                        // the centred header.
                        setAlignment(0, printerCallbackAidl)
                        val vehicleTypeLabel = EnforcerUtils.getVehicleTypeLabel(requireContext(), paymentApproved?.vehicleType.toString())
                        val plateNumber = paymentApproved?.vehiclePlateNumber.orEmpty()
                        printText(vehicleTypeLabel + " : " + EnforcerUtils.formatPlateNumber(plateNumber) + "\n", printerCallbackAidl)

                        // Print out the remaining printable lines in the receipt.
                        val receiptLines = Regex(";").split(paymentApproved?.getReceiptData(isTollMode).toString())

                        receiptLines.forEach { dataItem ->

                            printText(dataItem + "\n", printerCallbackAidl)
                        }


                        lineWrap(2, printerCallbackAidl)

                        // The closing separator uses size 24. The footer that follows switches
                        // back to 20 and centres.
                        setFontSize(24f, printerCallbackAidl)
                        printText("--------------------------------\n", printerCallbackAidl)

                        // Unlike the first variant, an empty footer still prints here, followed by
                        // four wrapped lines.
                        ownerFooter?.let {
                            setFontSize(20f, printerCallbackAidl)
                            setAlignment(1, printerCallbackAidl)
                            printText(it, printerCallbackAidl)
                            lineWrap(4, printerCallbackAidl)

                        }

                        // Issued last, after every text, bitmap and line wrap call for this
                        // receipt.
                        commitPrint(printerCallbackAidl)
                    }
                }
            },
            DispatchFunction(
                this,
                4)
        )
    }


        /**
         * LOGO_FILE_NAME is resolved under the external pictures directory, and printReceipt both
         * reads and overwrites that file.
         */
        companion object {
        /** The name of the file to store retrieved logo . */
        const val LOGO_FILE_NAME = "owner_receipt_logo.png"

        }

}
