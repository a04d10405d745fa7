/*
 * Shows the fare for the QR code ticket passed in the fragment arguments and hosts a payment type
 * picker. onCreateView checks that every child view of the inflated layout exists and wraps the
 * ones it needs in a ListBinding. onViewCreated reads the ticket, works out check-in and check-out
 * times, the stay length and the fee, and posts them as TeltaToViewData to the view model's
 * paymentState. It then adds the SelectPaymentTypeFragment child once, sets its adapter, and
 * subscribes to four view model streams whose values go to PaymentEventHandler or the progress
 * dialog.
 */
package app.teltato

import app.base2.BaseDialogFragment as BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.ListBinding
import app.selectpayment.SelectPaymentTypeFragment
import app.selectpayment.hasSelection
import com.selvinor.enforcer.data.model.QiqoQrCode
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.data.model.mapper.DecodedTicket
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToActivity
import com.selvinor.enforcer.presentation.exitgate.teltato.TeltaToViewModel
import com.selvinor.enforcer.util.EnforcerGateway
import com.selvinor.enforcer.util.font.GothamTextView
import java.text.DecimalFormat
import B6.b_2
import z6.d_2
import z6.e_2
import z6.g_2
import z6.q_2
import z6.r_2
import z6.t_2

class TeltaToFragment : BaseFragment() {

    /**
     * Scoped to this fragment by the viewModels delegate, so qiqoQrCode and decodedTicket stored
     * on it outlive a configuration change of the fragment.
     */
    val viewModel by viewModels<TeltaToViewModel>()

    companion object {
        private const val ZERO: Int = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroy, so it is null outside that span and callers
     * must check it.
     */
    var binding: ListBinding? = null
    /**
     * Assigned in onViewCreated from the child fragment manager; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var selectPaymentTypeFragment: SelectPaymentTypeFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the root is cast to ConstraintLayout below,
        // so the layout's root must be one.
        val view = inflater.inflate(2131558576, container, false)
        // Every required child view is looked up in turn; id holds the first one that is missing
        var id = R.id.qiqopaymentinfofragmentcontainerview
        // The body runs exactly once: any break lands on the throw after the loop, and only a pass
        // where every lookup succeeds reaches the return.
        do {
            if (ViewBindings.findChildViewById<FragmentContainerView>(view, id) == null) break
            id = 2131363162
            val textView1 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363163
            // Views checked only with == null must exist in the layout but are not kept in the
            // binding.
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363164
            val textView2 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363165
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363166
            val textView3 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363167
            val textView4 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363168
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363169
            val textView5 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363170
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363171
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363172
            val textView6 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363173
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363174
            val textView7 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363175
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            id = 2131363176
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363177
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            id = 2131363179
            val textView8 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363180
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            id = 2131363181
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363182
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            id = 2131363183
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            id = 2131363184
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) break
            id = 2131363185
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363187
            val textView9 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363188
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363189
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = 2131363190
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            id = 2131363191
            val textView10 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: break
            id = 2131363192
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) break
            id = 2131363193
            if (ViewBindings.findChildViewById<View>(view, id) == null) break
            // Throws ClassCastException if the layout root is not a ConstraintLayout.
            val root = view as ConstraintLayout
            // Order is root, textView1 to textView9, imageView, then textView10, and must match
            // the parameter order of ListBinding.
            binding = ListBinding(
                root, textView1, textView2, textView3, textView4,
                textView5, textView6, textView7, textView8, textView9,
                imageView, textView10
            )
            return root
        } while (false)
        // getResourceName turns the missing numeric id into its resource name, so the error
        // message names the absent view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the view references so the fragment keeps none after it is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when there are no arguments or the extra is absent; the let block is then skipped
        // and this call posts no paymentState.
        viewModel.qiqoQrCode =  arguments?.getParcelable(TeltaToActivity.CREATE_TICKET_RESPONSE_EXTRA)
        viewModel.qiqoQrCode?.let {

            // An exception from parsing, the fee calculation or VehicleType.valueOf ends the
            // block, is printed, and leaves paymentState unset by this call.
            try {
                // The ticket number is turned into text before decoding, so a null number becomes
                // the string "null".
                viewModel.decodedTicket = DecodedTicket("${it.ticketNumber}")

                //Get checkin and checkout format
                val checkInTZ = t_2.ofInstant(e_2.parse(viewModel.decodedTicket.checkInTimeInUtc), q_2.systemDefault())
                // The pattern has no fraction-of-second field, so writing the current moment with
                // it and reading it back keeps whole seconds only before the value is moved to the
                // system default zone.
                val checkOutTZ = t_2.ofInstant(
                        e_2.parse(t_2.ofInstant(e_2.now(), r_2.UTC).format(b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))),
                        q_2.systemDefault()
                )

                viewModel.apply {
                    // Check-in is read with the Z pattern and compared with the current UTC
                    // date-time, so both ends are UTC wall-clock values and the difference does
                    // not depend on the device zone.
                    totalDuration = d_2.between(
                            g_2.parse(
                                    decodedTicket.checkInTimeInUtc,
                                    b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
                            ),
                            t_2.ofInstant(e_2.now(), r_2.UTC).toLocalDateTime()
                    )

                    //Set the total duration
                    val days = ((totalDuration.toMillis() / 24 / 60 / 60 / 1000).toString())
                    // For 90,061,000 ms (1 day, 1 hour, 1 minute, 1 second): days = 1; hours =
                    // 90,061 / 3600 = 25, and 25 % 24 = 1; the minutes part = 1.
                    val hours = ((totalDuration.seconds / 3600L % 24L).toString())
                    val minutes = totalDuration.toMinutesPart()

                    // This local string shadows the view model's totalDuration inside apply, so
                    // duration below receives text such as "1days 1hours 1minutes".
                    val totalDuration = String.format(
                            "%sdays %shours %sminutes",
                            days, hours, minutes
                    )

                    //Get Ticket FEE Calculation
                    ticketFeeCalculation = enforcerUtils.calculateFeeForVehicle(
                        "${qiqoQrCode?.vehicleType}",
                        t_2.ofLocal(g_2.parse("${decodedTicket.realCheckInTime}", b_2.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")), q_2.systemDefault(), null).toInstant(),
                        e_2.now()
                    )

                    // Amounts are grouped every three digits with the default locale's separator,
                    // e.g. 15000 becomes "IDR 15,000" where that separator is a comma;
                    // VehicleType.valueOf throws if the type name matches no constant, sending
                    // control to the catch.
                    paymentState.value = TeltaToViewData(
                            locationName = sharedPreferencesManager.displayName(),
                            vehicleType = VehicleType.valueOf("${qiqoQrCode?.vehicleType}"),
                            ticketNumber = "${qiqoQrCode?.ticketNumber}",
                            duration = totalDuration,
                            checkInTime = checkInTZ.format(b_2.ofPattern("HH:mm")),
                            checkOutTime = checkOutTZ.format(b_2.ofPattern("HH:mm")),
                            checkInDate = checkInTZ.format(b_2.ofPattern("dd MMM yyyy")),
                            checkOutDate = checkOutTZ.format(b_2.ofPattern("dd MMM yyyy")),
                            vehiclePlateNumber = qiqoQrCode?.vehiclePlateNumber,
                            subAmount = "IDR " + DecimalFormat("#,###").format(ticketFeeCalculation.subAmount),
                            paymentMethod = qiqoQrCode?.paymentMethod,
                            totalAmount = "IDR " + DecimalFormat("#,###").format(ticketFeeCalculation.amount())
                    )
                }

            } catch (e:java.lang.Exception) {
                // Errors are only logged, so the picker and observers below are still set up.
                e.printStackTrace()
            }

        }

        // On recreation the child fragment manager restores the picker under its class-name tag,
        // so it is added only when none is found and no second copy appears.
        if (childFragmentManager.findFragmentByTag(SelectPaymentTypeFragment::class.java.name) == null) {
        // commitNow adds the fragment synchronously, so the lookup in the next statement already
        // finds it.
        childFragmentManager.beginTransaction()
                .add(
                        R.id.qiqopaymentinfofragmentcontainerview,
                        SelectPaymentTypeFragment().apply { hasSelection = true },
                        SelectPaymentTypeFragment::class.java.name
                )
                .commitNow()
        }

        // The cast succeeds because the fragment was either restored or committed under this tag above.
        selectPaymentTypeFragment = (childFragmentManager.findFragmentByTag(SelectPaymentTypeFragment::class.java.name) as SelectPaymentTypeFragment)

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for each new view.
        viewModel.paymentState.observe(viewLifecycleOwner, ::paymentState)
        viewModel.paymentResultEvent.observe(viewLifecycleOwner, ::paymentResultEvent)
        viewModel.loadingEvent.observe(viewLifecycleOwner, ::loading)
        viewModel.messageEvent.observe(viewLifecycleOwner, ::message)

        // Runs on every view creation, including when the picker was restored rather than newly
        // added, so it always has an adapter.
        selectPaymentTypeFragment.adapter = EnforcerGateway(this@TeltaToFragment, 20)
    }


    /** The fare summary of the scanned QR code. */
    private fun paymentState(data: TeltaToViewData) = PaymentEventHandler(this, 0).invoke(data)

    /** The payment was triggered: the processing dialog waits for its result. */
    private fun paymentResultEvent(data: Pair<QiqoQrCode, String>?) = PaymentEventHandler(this, 1).invoke(data)

    /**
     * Maps each loadingEvent value to showProgress or hideProgress.
     */
    private fun loading(isLoading: Boolean) {
        if (isLoading) showProgress() else hideProgress()
    }

    /** A card was chosen, which app payment does not take. */
    private fun message(show: Boolean) = PaymentEventHandler(this, 3).invoke(show)
}
