/*
 * Shows the details of an approved payment for a vehicle ticket in a dialog and can print a
 * receipt for it. onCreate takes the current ticket from the ticket manager and an optional
 * PaymentApprovedMapper from the arguments. onActivityCreated fills in the amount, location and
 * time from the mapper when it is present, and also posts a checkout notification for that ticket
 * number; otherwise it uses the ticket. The binding is created in onCreateView, used by these
 * steps and by the click handler, and cleared in onDestroy. When no printer service is held, the
 * print-failed screen opens instead.
 */
package app.paymentapproved

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import callback.PresenterCallback
import com.airbnb.lottie.LottieAnimationView
import com.selvinor.enforcer.data.api.request.CheckoutPaymentNotifRequestWS
import com.selvinor.enforcer.data.model.mapper.PaymentApprovedMapper
import com.selvinor.enforcer.data.repository.CallbackAdapter
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.presentation.exitgate.printreceiptfailed.PrintReceiptFailedActivity
import com.selvinor.enforcer.presentation.transaction.paymentapproved.PaymentApprovedActivity
import com.selvinor.enforcer.util.ActivityStack
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import com.selvinor.library.valbelor.helper.sunmi.SunmiService
import app.util.AppNavigator
import databinding.LayoutApprovedFragmentButtonRowBinding
import presenter.PaymentApprovedPresenter
import presenter.disposables
import presenter.service
import printing.PrintCallback
import streams.StreamCallback
import text.StringFormatter
import io.sentry.android.core.SentryLogcatAdapter
import tickets.Ticket
import tickets.TicketManager
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.util.Date

/**
 * The presenter and ticketManager are assigned by the injecting superclass in onAttach, which the
 * fragment lifecycle runs before onCreate reads ticketManager.
 */
class PaymentApprovedFragment : HiltPaymentApprovedFragment(), PaymentApprovedView, View.OnClickListener {

    companion object {
        /**
         * A dashed separator ending in a newline, sent to the printer after the total and before
         * the closing notices.
         */
        private const val LINE_DASH = "--------------------------------\n"
    }

    lateinit var presenter: PaymentApprovedPresenter
    lateinit var ticketManager: TicketManager

    /**
     * Non-null only from onCreateView until onDestroy. Every use goes through !!, so reading it
     * outside that span throws.
     */
    var binding: LayoutApprovedFragmentButtonRowBinding? = null

    /**
     * Comes only from the fragment arguments. When it is null, the screen falls back to the
     * ticket, and the receipt lines read it through safe calls.
     */
    var paymentApproved: PaymentApprovedMapper? = null
    lateinit var ticket: Ticket


    /**
     * Inflates the layout and checks its required children in a fixed order, returning the root
     * only when every check passes. For example, if the three guidelines and the first text view
     * exist but the animation view does not, missingId was last set to the animation's ID, and
     * that resource name goes into the exception.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558567, container, false)
        // each required child is looked up in turn; the first missing one is reported
        var missingId = 2131362417
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                missingId = 2131362425
                if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                    missingId = 2131362933
                    val firstText = ViewBindings.findChildViewById<GothamTextView>(view, 2131362933)
                    if (firstText != null) {
                        missingId = 2131362934
                        if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362934) != null) {
                            // This cast runs only after the first five checks pass. A root that is
                            // not a ConstraintLayout throws ClassCastException here rather than
                            // the missing-view error.
                            val root = view as ConstraintLayout
                            val secondText = ViewBindings.findChildViewById<GothamTextView>(view, 2131362936)
                            if (secondText != null) {
                                val firstButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362937)
                                if (firstButton != null) {
                                    val secondButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362938)
                                    if (secondButton != null) {
                                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362940) != null) {
                                            val thirdText = ViewBindings.findChildViewById<GothamTextView>(view, 2131362941)
                                            if (thirdText != null) {
                                                if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362942) != null) {
                                                    if (ViewBindings.findChildViewById<View>(view, 2131362943) != null) {
                                                        // Only the root, three text views and two buttons
                                                        // are stored. The other children are checked for
                                                        // presence but not kept.
                                                        binding = LayoutApprovedFragmentButtonRowBinding(
                                                            root, firstText, secondText, firstButton, secondButton, thirdText
                                                        )
                                                        return root
                                                    }
                                                    missingId = 2131362943
                                                } else {
                                                    missingId = 2131362942
                                                }
                                            } else {
                                                missingId = 2131362941
                                            }
                                        } else {
                                            missingId = 2131362940
                                        }
                                    } else {
                                        missingId = 2131362938
                                    }
                                } else {
                                    missingId = 2131362937
                                }
                            } else {
                                missingId = 2131362936
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the ID of the check that failed, because each level sets it to
        // the ID it is about to test or has just failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ticketManager is already set here because injection ran in onAttach.
        ticket = ticketManager.ticket
        // With no arguments, or no Parcelable under the activity's extra key, paymentApproved
        // stays null and the fallback branch runs later.
        arguments?.let { bundle ->
            paymentApproved = bundle.getParcelable(PaymentApprovedActivity.extraPaymentApprovedData)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The presenter's ticket work is queued before either branch runs.
        presenter.enqueueTicketWork()

        // Only this branch sends the checkout notification; the fallback branch fills the same
        // three views from the ticket.
        paymentApproved?.let { vo ->
            // Non-null paymentApproved branch
            val scheduler = io.reactivex.rxjava3.schedulers.Schedulers.io()
            (presenter.service as Service).checkoutPaymentNotif(CheckoutPaymentNotifRequestWS(vo.ticketNumber))
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .doOnSubscribe(CallbackAdapter(22, StreamCallback(19)))
                .subscribe(
                    CallbackAdapter(23, StreamCallback(20)),
                    CallbackAdapter(24, PresenterCallback(presenter, 25))
                )
            // Groups by thousands with no decimals and uses the default locale's separator. For
            // example, a totalAmount of 1500000 shows as IDR 1,500,000 in an English locale.
            binding!!.caption.text = StringFormatter.concat("IDR ", DecimalFormat("#,###").format(vo.totalAmount))
            binding!!.subtitle.text = vo.locationName
            // checkoutTime goes through the EnforcerUtils parse helper and then the formatter. The
            // fallback branch starts from ticket.timestamp wrapped in a Date instead.
            binding!!.label.text = EnforcerUtils.formatDateTimeMinutes(EnforcerUtils.parseIsoDateTimeMillis(vo.checkoutTime))
        } ?: run {

            presenter.enqueueTicketWork()
            // Same grouping as the mapper branch, but the amount comes from the ticket held by the
            // ticket manager.
            binding!!.caption.text = StringFormatter.concat("IDR ", DecimalFormat("#,###").format(ticket.amount))
            binding!!.subtitle.text = ticket.locationName
            binding!!.label.text = EnforcerUtils.formatDateTimeMinutes(Date(ticket.timestamp))
        }

        // Both buttons share this fragment as their listener. onClick tells them apart by
        // comparing the clicked view with the binding's buttons.
        binding!!.primaryButton.setOnClickListener(this)
        binding!!.secondaryButton.setOnClickListener(this)

        // Each config file is opened and its first line read. A missing or unreadable file is only
        // logged, so the screen still finishes loading.
        try {
            val configText = requireContext().openFileInput("config2.txt")
            configText?.let {
                val reader = BufferedReader(InputStreamReader(it))
                reader.readLine()
                it.close()
            }
        } catch (e: FileNotFoundException) {
            SentryLogcatAdapter.e("login activity", "File not found: $e")
        } catch (e: IOException) {
            SentryLogcatAdapter.e("login activity", "Can not read file: $e")
        }

        try {
            val config1Text = requireContext().openFileInput("config1.txt")
            config1Text?.let {
                val reader = BufferedReader(InputStreamReader(it))
                reader.readLine()
                it.close()
            }
        } catch (e: FileNotFoundException) {
            SentryLogcatAdapter.e("login activity", "File not found: $e")
        } catch (e: IOException) {
            SentryLogcatAdapter.e("login activity", "Can not read file: $e")
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            // finishAll runs before openHome, which receives the context returned by the
            // overridden getContext.
            binding!!.primaryButton -> {
                ActivityStack.finishAll()
                AppNavigator.openHome(context, false)
            }

            binding!!.secondaryButton -> {
                // prints the receipt through the Sunmi printer service, or reports the failure when it is absent
                val sunmiPrintHelper = SunmiService
                // Each print command casts the service afresh and is skipped by the safe call if
                // the cast yields null. The commands are sent in order, and all but the first pass
                // printCallback. The receipt fields always come from paymentApproved, even when
                // the screen showed the ticket fallback. The total uses the same thousands
                // grouping as the screen, with Rp. in place of IDR and 0 when there is no data.
                if (sunmiPrintHelper.iWoyouService != null) {

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.A()

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.G(printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.H(1, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(10f, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F("Powered By ", printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.D(
                        BitmapFactory.decodeResource(
                            resources,
                            2131231009
                        ),
                        printCallback
                    )
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.C(2, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(20f, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.D(
                        BitmapFactory.decodeResource(
                            resources,
                            2131231008
                        ),
                        printCallback
                    )

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F("\n--------------------------------\n \n \n ", printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.E(paymentApproved?.ticketNumber, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(20f, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        EnforcerUtils.formatGroupedDigits(paymentApproved?.ticketNumber) + "\n", printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.C(1, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.H(0, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        paymentApproved?.vehicleType + " : " +
                                EnforcerUtils.formatPlateNumber(paymentApproved?.vehiclePlateNumber ?: "") + "\n",
                        printCallback
                    )
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        StringFormatter.concatAll(
                            "Entry : ",
                            EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTimeMillis(paymentApproved?.checkinTime)),
                            "\n"
                        ), printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        StringFormatter.concatAll(
                            "Exit : ",
                            EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTimeMillis(paymentApproved?.checkoutTime)),
                            "\n"
                        ), printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        StringFormatter.concatAll("Duration : ", paymentApproved?.duration, "\n"), printCallback)


                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.C(1, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(22f, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        StringFormatter.concatAll(
                            "Total : ",
                            StringFormatter.concat(
                                "Rp. ",
                                DecimalFormat("#,###").format(paymentApproved?.totalAmount ?: 0)
                            ),
                            "\n"
                        ),
                        printCallback
                    )


                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.C(2, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(24f, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(LINE_DASH, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(20f, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.H(1, printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F("PASTIKAN KENDARAAN TERKUNCI RAPAT\n", printCallback)

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(18f, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F(
                        "Tiket jangan sampai hilang. Jangan tinggalkan barang berharga dan tiket didalam\n kendaraan anda\n",
                        printCallback
                    )
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.I(10f, printCallback)


                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.F("Powered By ", printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.D(
                        BitmapFactory.decodeResource(
                            resources,
                            2131231009
                        ),
                        printCallback
                    )

                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.C(4, printCallback)
                    (sunmiPrintHelper.iWoyouService as G6.b_2?)?.B(printCallback)

                } else {
                    // Reached only when no printer service is held, so nothing has been sent to
                    // print.
                    navigateToPrintFailed()
                }
            }
        }
    }

    /**
     * Clearing the CompositeDisposable disposes everything the presenter added to it. The binding
     * is set to null afterwards so the views are not held after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        (presenter.disposables as io.reactivex.rxjava3.disposables.CompositeDisposable).clear()
        binding = null
    }

    /**
     * Built when the fragment is constructed, from this fragment and the value 4. Every print
     * command in onClick passes this same instance.
     */
    val printCallback = PrintCallback(this, 4)

    /**
     * The printer service raised an exception on its binder thread; the print-failed screen is
     * opened from the main thread.
     */
    fun handlePrinterException(message: String?) {
        // With no host activity the request is dropped. Otherwise navigation runs on the main
        // thread, because this is called from the printer service's binder thread.
        activity?.runOnUiThread { navigateToPrintFailed() }
    }

    fun navigateToPrintFailed() {
        // Passes paymentApproved, which may be null, as the receipt extra and then finishes the
        // host activity. With no context the start is skipped, but the finish still runs.
        val context = getContext()
        val intent = Intent(context, PrintReceiptFailedActivity::class.java).apply {
            putExtra(PrintReceiptFailedActivity.EXTRA_TICKET_RECEIPT_DATA, paymentApproved)
        }
        context?.startActivity(intent)
        activity?.finish()
    }
}
