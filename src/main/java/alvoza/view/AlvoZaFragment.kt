/*
 * Runs a bottom sheet form that changes a duration and shows the amount due beyond an existing
 * charge, with an embedded SelectPaymentTypeFragment for choosing how to pay. onCreateView
 * inflates form_layout, checks that every required child view exists and keeps a
 * FormLayoutBinding; onViewCreated adds the child fragment, seeds the time range and registers
 * observers; onActivityCreated wires three click listeners, following the standard fragment
 * lifecycle order. Taps become calls on AlvoZaDetailsViewModel. Its LiveData flows back through
 * ExtendStateObserver, which redraws the form, and ExtendEventHandler, which opens sheets, dialogs
 * and activities. Both helpers reach back into this fragment through its public binding, view
 * model, child fragment and amount fields.
 */
package alvoza.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment
import app.binding.FormLayoutBinding
import app.notification.MultiTypeHandler
import app.selectpayment.SelectPaymentTypeFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.presentation.onstreet.extend.AlvoZaDetailsViewModel
import com.selvinor.enforcer.util.font.GothamTextView

/**
 * Implements View.OnClickListener itself, so one onClick serves all three clickable views and
 * picks the target by comparing the clicked view against binding fields.
 */
class AlvoZaFragment : BaseBottomSheetFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and cleared in onDestroy; onClick, onActivityCreated and the observers
     * dereference it with !!, so any of them running while it is null throws.
     */
    var binding: FormLayoutBinding? = null
    /**
     * Must be assigned before onViewCreated runs, because that method reads it at once; onClick
     * and both helper classes also read it.
     */
    lateinit var alvoZaDetailsViewModel: AlvoZaDetailsViewModel
    /**
     * Looked up by tag in onViewCreated before any observer is registered, because
     * ExtendStateObserver kind 1 and the last two ExtendEventHandler branches write into it.
     */
    lateinit var selectPaymentTypeFragment: SelectPaymentTypeFragment

    /**
     * Read by ExtendEventHandler kind 0 when a phone number is entered, and passed to
     * submitPhoneNumber whether null or not.
     */
    var lastAmount: Double? = null
    var initialAmount: Double? = null

    /**
     * Runs after onViewCreated, so binding is already set here, and listeners are attached only at
     * this point, so taps before it do nothing. The root's parent gets a transparent background so
     * only the form's own background shows.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)

        with(binding!!) {
            checkTwo.setOnClickListener(this@AlvoZaFragment)
            listView.setOnClickListener(this@AlvoZaFragment)
            subtitleView.setOnClickListener(this@AlvoZaFragment)
        }
    }

    /**
     * Routes by view identity: checkTwo raises the view model's duration and listView lowers it,
     * while subtitleView toggles the payment details; taps on any other view are ignored.
     */
    override fun onClick(view: View?) {
        with(binding!!) {
            when (view) {
                checkTwo -> {
                    alvoZaDetailsViewModel.incrementDuration()
                }

                listView -> {
                    alvoZaDetailsViewModel.decrementDuration()
                }

                subtitleView -> {
                    // The toggle does not change views directly. It posts the opposite of
                    // checkOne's current state to successEvent, and ExtendStateObserver's Boolean
                    // branch then shows or hides checkOne. Example: checkOne VISIBLE gives false,
                    // which hides it and sets the plus icon; GONE or INVISIBLE gives true.
                    val isChecked = checkOne.visibility != View.VISIBLE

                    alvoZaDetailsViewModel.successEvent.value = isChecked
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        val view = inflater.inflate(R.layout.form_layout, container, false);
        // every view the layout must contain; the first missing one is reported
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131361998) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131361998
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131361999) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131361999
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362000) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362000
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362001) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362001
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362002) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362002
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362003) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362003
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362004) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362004
                    )
                )
            )
        }
        // From here on some lookups are kept in locals, because these seven views are the ones
        // passed to the FormLayoutBinding constructor; the other ids are only required to exist.
        val textView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362005)
        if (textView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362005
                    )
                )
            )
        }
        val secondTextView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362006)
        if (secondTextView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362006
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362007) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362007
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362008) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362008
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362009) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362009
                    )
                )
            )
        }
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362010)
        if (imageView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362010
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362011) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362011
                    )
                )
            )
        }
        val secondImageView = ViewBindings.findChildViewById<ImageView>(view, 2131362012)
        if (secondImageView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362012
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362013) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362013
                    )
                )
            )
        }
        val paymentDetailsGroup = ViewBindings.findChildViewById<Group>(view, 2131362014)
        if (paymentDetailsGroup == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362014
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362015) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362015
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362016) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362016
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362017) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362017
                    )
                )
            )
        }
        val thirdImageView = ViewBindings.findChildViewById<ImageView>(view, 2131362018)
        if (thirdImageView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362018
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<View>(view, 2131362019) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362019
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362020) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362020
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<ImageView>(view, 2131362021) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362021
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362022) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362022
                    )
                )
            )
        }
        val thirdTextView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362023)
        if (thirdTextView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362023
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362024) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362024
                    )
                )
            )
        }
        // Same id that onViewCreated adds SelectPaymentTypeFragment into, so a layout without it
        // fails here rather than in the fragment transaction.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362382) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362382
                    )
                )
            )
        }
        // The guidelines and the NestedScrollView below are required but not kept.
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362417
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362418) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362418
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362423
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362424) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362424
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362425
                    )
                )
            )
        }
        if (ViewBindings.findChildViewById<NestedScrollView>(view, 2131362939) == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        2131362939
                    )
                )
            )
        }
        // The root itself must be a ConstraintLayout, or this cast throws ClassCastException; it
        // serves as both the binding's root and the view returned to the fragment manager.
        val clmain = view as ConstraintLayout
        var bindingObject = FormLayoutBinding(clmain, textView, secondTextView, imageView, secondImageView, paymentDetailsGroup, thirdImageView, thirdTextView);
        // Stored only after every check has passed, so binding is not replaced if any check
        // throws.
        binding = bindingObject
        return clmain;
    }

    /**
     * Clears binding when the fragment itself is destroyed; the observers are tied to
     * viewLifecycleOwner, so they stop receiving values when the view is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    /**
     * Order matters here: the child payment fragment is set up first, because observers write into
     * it, and the time range is seeded before observing, so the kind 1 observer receives it once
     * the view lifecycle is active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 2131362382 is the fragment container of the layout
        if (childFragmentManager.findFragmentByTag("Y3.m") == null) {
            // Added only when no fragment with that tag exists, so a child restored by the child
            // fragment manager after recreation is reused instead of duplicated. commitNow applies
            // the add synchronously, which the lookup right below needs; with a plain commit the
            // add would still be pending and the cast of null would throw.
            childFragmentManager.beginTransaction()
                .add(
                    2131362382,
                    SelectPaymentTypeFragment(),
                    "Y3.m"
                )
                .commitNow()
        }
        // The cast requires the tagged child to be a SelectPaymentTypeFragment.
        selectPaymentTypeFragment =
            childFragmentManager.findFragmentByTag("Y3.m") as SelectPaymentTypeFragment

        alvoZaDetailsViewModel.refreshDurationText()
        // Seeds timeRangeLiveData from the selected vehicle before observing it, so the amount
        // fields are filled on first display without a tap.
        alvoZaDetailsViewModel.timeRangeLiveData.value =
            alvoZaDetailsViewModel.calculateDuration(alvoZaDetailsViewModel.getSelectedVehicleName())
        // Replaces the child's adapter with a MultiTypeHandler bound to this fragment.
        selectPaymentTypeFragment.adapter = MultiTypeHandler(this, 11)
        // The three state observers share one class and differ only in kind: vehicle info uses 0,
        // time range 1, and successEvent 2, which falls into the Boolean branch.
        alvoZaDetailsViewModel.vehicleInfoLiveData.observe(
            viewLifecycleOwner,
            ExtendStateObserver(this, 0)
        )
        alvoZaDetailsViewModel.timeRangeLiveData.observe(
            viewLifecycleOwner,
            ExtendStateObserver(this, 1)
        )
        alvoZaDetailsViewModel.successEvent.observe(
            viewLifecycleOwner,
            ExtendStateObserver(this, 2)
        )
        // The five one-off events share ExtendEventHandler: navigation 0 opens the phone number
        // sheet, ticket created 1 the processing dialog, receipt 2 the payment activity, dialog 3
        // re-posts the payment method, and toast 4 sets the loading flag.
        alvoZaDetailsViewModel.navigationEvent.observe(
            viewLifecycleOwner,
            ExtendEventHandler(this, 0)
        )
        alvoZaDetailsViewModel.ticketCreatedEvent.observe(
            viewLifecycleOwner,
            ExtendEventHandler(this, 1)
        )
        alvoZaDetailsViewModel.receiptEvent.observe(
            viewLifecycleOwner,
            ExtendEventHandler(this, 2)
        )
        alvoZaDetailsViewModel.dialogEvent.observe(
            viewLifecycleOwner,
            ExtendEventHandler(this, 3)
        )
        alvoZaDetailsViewModel.toastEvent.observe(
            viewLifecycleOwner,
            ExtendEventHandler(this, 4)
        )
        // A failed extension save is shown in the error dialog.
        alvoZaDetailsViewModel.extendErrorEvent.observe(viewLifecycleOwner) {
            // A Throwable with a message shows that message; a Throwable without one, or any other
            // value, shows its toString.
            showErrorDialog((it as? Throwable)?.message ?: it.toString())
        }
    }
}
