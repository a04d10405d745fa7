/*
 * Shows a full-screen dialog that listens for parking payment broadcasts and turns them into
 * view-model events that the screen reacts to. A local broadcast receiver is registered in
 * onResume and removed in onStop. It maps ticket payment results through the view model and posts
 * them as approved or denied events. onViewCreated copies the QR code and payment method type into
 * the view model, starts the payment result coroutine, and wires the buttons, the dialog hosts and
 * one observer per event stream. The QR code and method type must be set before the view is
 * created, and the countdown timer is cancelled when the fragment is destroyed.
 */
package com.selvinor.enforcer.presentation.exitgate.qiqopaymentprocessing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.ParkingSlipPaymentResponse
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

import constants.AppConstants

import app.binding.DualButtonGroupBinding

import kotlinx.coroutines.launch

import qiqo.BaseFragment
import app.payment.slip.PaymentResultCoroutine
import app.payment.slip.PaymentSheetHost
import app.payment.slip.TeltaToClickListener
import app.payment.slip.TeltaToNotificationDialog
import app.payment.slip.TeltaToObserver
import app.payment.slip.TeltaToProcessingSheet
import app.payment.slip.QiqoProcessingDialog

class TeltaToProcessingDialogFragment : BaseFragment() {
    override fun getTheme(): Int {
        return R.style.FullScreen
    }

    /**
     * Set only in onCreateView and cleared in onDestroy. onViewCreated reads it with !!, so it
     * must be non-null from view creation onward.
     */
    var binding: DualButtonGroupBinding? = null

    override fun onResume() {
        // increase the size of the dialog when it is being resumed
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        super.onResume()
        // register the payment receiver
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(qiqoPayTicketReceiver)
        // The unregister call just above means a second onResume does not add a second
        // registration, so each broadcast reaches this receiver once.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(qiqoPayTicketReceiver, IntentFilter("QIQO_PAYMENT_INTENT_FILTER"))
    }

    /**
     * Registration happens in onResume and removal here, so the receiver stays registered while
     * the dialog is paused but still started.
     */
    override fun onStop() {
        super.onStop()
        // unregister the payment receiver
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(qiqoPayTicketReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container, because the fragment
        // attaches the returned root itself.
        val view = inflater.inflate(2131558532, container, false)
        // id of the view reported when a required child is missing
        var missingId = 2131362295
        // Each nested check first sets missingId to the id it is about to look up, so when a
        // lookup returns null the exception names exactly that child. For example, if the first
        // six children are found but the seventh is not, missingId is 2131362301 at the throw.
        val firstButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362295)
        if (firstButton != null) {
            missingId = 2131362296
            // Some children, like this one, are only checked for presence and are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362296) != null) {
                missingId = 2131362297
                if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362297) != null) {
                    missingId = 2131362298
                    val secondButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362298)
                    if (secondButton != null) {
                        missingId = 2131362299
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362299) != null) {
                            missingId = 2131362300
                            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362300) != null) {
                                missingId = 2131362301
                                val textView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362301)
                                if (textView != null) {
                                    missingId = 2131362302
                                    val group = ViewBindings.findChildViewById<Group>(view, 2131362302)
                                    if (group != null) {
                                        missingId = 2131362303
                                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362303) != null) {
                                            missingId = 2131362304
                                            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362304) != null) {
                                                // The cast assumes the inflated root is a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                val root = view as ConstraintLayout
                                                binding = DualButtonGroupBinding(
                                                    root,
                                                    firstButton,
                                                    secondButton,
                                                    textView,
                                                    group,
                                                    1
                                                )
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Cancel the timer when this fragment is destroyed
     * */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.countdownTimer.cancel()
        // Dropping the binding releases the view tree; any binding!! after this point throws.
        binding = null
    }

    companion object {
        val TAG = TeltaToProcessingDialogFragment::class.java.canonicalName.toString()
    }

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes while the plain fields below are reset.
     */
    val viewModel: TeltaToProcessingViewModel by viewModels()

    /**
     * Held here only until onViewCreated copies it into the view model.
     */
    private var qiqoQrCode: QiqoQrCode? = null
    val loadingCallbacks = TeltaToProcessingSheet()
    val resultCallbacks = TeltaToNotificationDialog()
    val statusCallbacks = QiqoProcessingDialog()
    private var paymentMethodType: String = ""

    /**
     * Must be called before the view is created; a value set later is not copied into the view
     * model.
     */
    fun setQiqoQrCode(qiqoQrCode: QiqoQrCode?) {
        this.qiqoQrCode = qiqoQrCode
    }

    fun setPaymentMethodType(paymentMethodType: String) {
        this.paymentMethodType = paymentMethodType
    }

    /**
     * A broadcast is acted on only when TYPE is "pay/selvinor", STATUS is true and QIQO_PAY_DATA is
     * present. Anything else is dropped without notice.
     */
    private val qiqoPayTicketReceiver = object : BroadcastReceiver() {
        // Setting .value below needs the main thread, which is where LocalBroadcastManager
        // delivers broadcasts sent with sendBroadcast.
        override fun onReceive(context: Context, intent: Intent) {
            //GET TYPE, STATUS and QIQO_PAY_DATA parameters
            val type = intent.getStringExtra("TYPE")
            // A missing STATUS extra reads as false, so such a broadcast is ignored.
            val status = intent.getBooleanExtra("STATUS", false)
            val data =
                intent.getParcelableExtra<ParkingSlipPaymentResponse>("QIQO_PAY_DATA")

            if (type == "pay/selvinor") {
                //check status flag if true or false
                if (status) {
                    if (data != null) {
                        // Both branches build the same mapped model; only the target stream
                        // differs. Any paymentStatus that does not equal PAYMENT_APPROVED,
                        // ignoring case, counts as denied.
                        if (data.paymentStatus.equals(AppConstants.PAYMENT_APPROVED, ignoreCase = true)) {
                            val qiqo = viewModel.toApprovedMapper(data)
                            viewModel.ticketPaymentApproved.value = qiqo
                        } else {
                            val qiqo = viewModel.toApprovedMapper(data)
                            viewModel.ticketPaymentDenied.value = qiqo
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values are copied only on a fresh creation. After recreation the fragment's fields are
        // back to null and "", while the view model still holds the earlier values, so copying
        // them would wipe those values.
        if (savedInstanceState == null) {
            viewModel.qiqoQrCode = qiqoQrCode
            viewModel.paymentMethodType = paymentMethodType
        }
        // The coroutine runs in the view model's scope, so it is cancelled when the view model is
        // cleared, not when this view goes away.
        viewModel.viewModelScope.launch { PaymentResultCoroutine(viewModel).run() }

        //Set callback listeners from button from the layout
        binding!!.secondButton.setOnClickListener(TeltaToClickListener(this, 0))
        // Both buttons share one listener class, told apart by its second argument: 0 for the
        // second button and 1 for the first.
        binding!!.firstButton.setOnClickListener(TeltaToClickListener(this, 1))

        //Set the callbacks of the dialogs
        loadingCallbacks.host = PaymentSheetHost(this)
        // Each dialog callback object, here and on the lines around it, gets this fragment as its
        // host, so their actions come back to this fragment.
        resultCallbacks.processingHost = EnforcerGateway(this, 21)
        statusCallbacks.host = PaymentSheetHost(this)

        // Observers are tied to viewLifecycleOwner, so they stop with the view and are added again
        // each time a view is created. The integer selects which handling the shared observer
        // class applies to each stream.
        viewModel.qrPaymentApproved.observe(viewLifecycleOwner, TeltaToObserver(this, 1))

        viewModel.qrPaymentDenied.observe(viewLifecycleOwner, TeltaToObserver(this, 2))

        viewModel.qrPaymentStatus.observe(viewLifecycleOwner, TeltaToObserver(this, 3))

        viewModel.ticketPaymentApproved.observe(viewLifecycleOwner, TeltaToObserver(this, 4))

        viewModel.ticketPaymentDenied.observe(viewLifecycleOwner, TeltaToObserver(this, 5))

        viewModel.retryError.observe(viewLifecycleOwner, TeltaToObserver(this, 6))

        viewModel.requestError.observe(viewLifecycleOwner, TeltaToObserver(this, 7))

        viewModel.failureReason.observe(viewLifecycleOwner, TeltaToObserver(this, 8))

        viewModel.invalidToken.observe(viewLifecycleOwner, TeltaToObserver(this, 0))

        // The countdown shows on the retry button; when it ends, loading turns false (the notice
        // hides) and the timeout shows the retry group.
        viewModel.timerText.observe(viewLifecycleOwner, TeltaToObserver(this, 0))

        viewModel.loadingState.observe(viewLifecycleOwner, TeltaToObserver(this, 6))

        viewModel.timeoutState.observe(viewLifecycleOwner, TeltaToObserver(this, 7))

    }
}
