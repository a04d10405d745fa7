/*
 * Shows a receipt-success screen as a dialog fragment. It reads a TeltaToApprovedMapper payment
 * from the arguments, builds a ListBinding over the inflated layout, and fills the ticket,
 * vehicle, time, duration and amount texts. onCreate runs before onActivityCreated so payment is
 * already set, and onCreateView before it so binding exists. The ticket number then goes through
 * an Rx chain to a LambdaAdapter, and the close button gets a ClickHandler. onDestroy drops the
 * binding.
 */
package app.receipt2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView

import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import app.base2.BaseDialogFragment
import app.binding.ListBinding
import app.data.local.LambdaAdapter
import app.rx.Observable2
import app.rx.RxSchedulers
import app.ui.handlers.ClickHandler

import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqoprintreceiptsuccess.QiqoPrintReceiptSuccesActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

import o5.b_2

class QiqoReceiptSuccessFragment : BaseDialogFragment() {

    /**
     * Set only when onCreateView finds every required child; onActivityCreated dereferences it
     * with !!, so it must not run before a successful onCreateView.
     */
    var binding: ListBinding? = null
    /**
     * Stays null when the arguments or the parcelable extra are missing; then no receipt field is
     * filled in.
     */
    var payment: TeltaToApprovedMapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            payment = it.getParcelable(QiqoPrintReceiptSuccesActivity.extraQiqoReceiptData)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container, so the fragment machinery adds the returned
        // root itself.
        val view = inflater.inflate(2131558579, container, false)
        // Every required child is looked up in turn; the first missing one is reported by its resource name
        var id = 2131362417
        run {
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@run
            id = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@run
            id = 2131362425
            if (ViewBindings.findChildViewById<Guideline>(view, id) == null) return@run
            // A root that is not a ScrollView throws ClassCastException here, not the missing-view
            // error below.
            val rootView = view as ScrollView
            id = 2131363194
            val closeButton = ViewBindings.findChildViewById<GothamButton>(view, id) ?: return@run
            id = 2131363195
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363196
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = 2131363197
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = 2131363199
            val textView1 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363200
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363201
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363202
            val textView2 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363203
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363204
            val textView3 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363205
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363206
            val textView4 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363207
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363208
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = 2131363209
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = 2131363210
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = 2131363211
            val textView5 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363212
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363213
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363214
            if (ViewBindings.findChildViewById<ImageView>(view, id) == null) return@run
            id = 2131363215
            val imageView = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = 2131363216
            val textView6 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363217
            val textView7 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363218
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363219
            val textView8 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363220
            val textView9 = ViewBindings.findChildViewById<GothamTextView>(view, id) ?: return@run
            id = 2131363221
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            id = 2131363222
            if (ViewBindings.findChildViewById<GothamTextView>(view, id) == null) return@run
            // Only twelve of the looked-up views go into the binding; the rest are checked only
            // for being present.
            binding = ListBinding(
                rootView, closeButton, textView1, textView2, textView3,
                textView4, textView5, imageView, textView6, textView7,
                textView8, textView9
            )
            // This returns from onCreateView itself, because run is inline; falling out of the
            // block means one lookup failed.
            return rootView
        }
        // id is assigned before each lookup, so it still holds the failing one; if the second
        // Guideline is missing, id keeps its second value and that resource name appears in the
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, which is what lets the !! on binding below hold.
        super.onActivityCreated(savedInstanceState)

        // With no payment, only the close button below is wired and every receipt text keeps its
        // layout default.
        payment?.let {
            binding!!.run {
                // Kept apart from the formatted copy so the unformatted ticket number is what
                // feeds the chain below.
                val ticketNo = it.ticketNumber

                // Format values for display
                (GothamTicketTxt as GothamTextView).text = EnforcerUtils.formatGroupedDigits(it.ticketNumber)
                (GothamVTypeTxt as GothamTextView).text = "${it.vehicleType} : "
                (GothamVNumberTxt as GothamTextView).text = EnforcerUtils.formatPlateNumber(it.vehiclePlateNumber.toString())
                (GothamEnteringTime as GothamTextView).text = EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(it.checkinTime))
                (GothamExitTime as GothamTextView).text = EnforcerUtils.formatDateTimeSeconds(EnforcerUtils.parseIsoDateTime(it.checkoutTime))
                (GothamDuration as GothamTextView).text = it.duration

                (GothamExPrice as GothamTextView).text = EnforcerUtils.formatRupiah(it.totalAmount)
                (GothamAmount as GothamTextView).text = EnforcerUtils.formatRupiah(it.amount)
                (GothamDiscountAmount as GothamTextView).text = EnforcerUtils.formatRupiah(it.appliedDiscountAmount)

                // orEmpty turns a null ticket number into an empty string, so the chain always
                // emits one value.
                val observable = Observable2.just(ticketNo.orEmpty())
                    .observeOn(b_2.a())
                    .subscribeOn(RxSchedulers.io)
                    .unsubscribeOn(RxSchedulers.io)

                // Kind 7 is not one of LambdaAdapter's numbered kinds, so the ticket number becomes the
                // QR code shown in the logo view.
                val subscriber = LambdaAdapter(this@QiqoReceiptSuccessFragment, 7)

                // Subscribing is what starts the chain; the one ticket string is handed to the
                // adapter's invoke.
                observable.subscribe { ticket -> subscriber.invoke(ticket) }
            }
        }

        (binding!!.CloseBtnGotham as GothamButton).setOnClickListener(ClickHandler(this, 19))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared here rather than in onDestroyView, so the binding keeps its views until the
        // fragment itself is destroyed.
        binding = null
    }


}
