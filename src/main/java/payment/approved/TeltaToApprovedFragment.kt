/*
 * Shows an approved payment in a dialog fragment. onCreate reads a parcelable
 * TeltaToApprovedMapper from the arguments, and onCreateView inflates button_row and builds
 * ButtonRowBinding2 only if every required child view is found. onActivityCreated then fills three
 * text fields from the mapper and attaches the button listeners. The nullable binding is shared
 * across these lifecycle methods and onClick, so onCreateView must return normally before the
 * others run, and onDestroy clears it.
 */
package payment.approved

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings

import app.base2.BaseDialogFragment
import app.binding.ButtonRowBinding2
import app.util.AppNavigator

import com.airbnb.lottie.LottieAnimationView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.presentation.exitgate.qiqopaymentdeclined.TeltaToDeclinedActivity
import com.selvinor.enforcer.util.ActivityStack
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

import java.text.DecimalFormat

class TeltaToApprovedFragment: BaseDialogFragment(), View.OnClickListener {

    /**
     * Stays null when the arguments are absent or lack the key, and onActivityCreated then leaves
     * the text fields unfilled.
     */
    private var paymentApproved: TeltaToApprovedMapper? = null

    /**
     * Assigned only on the success path of onCreateView and read with !! in onActivityCreated and
     * onClick.
     */
    private var binding: ButtonRowBinding2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key is the constant declared on TeltaToDeclinedActivity, so whoever supplies the
            // arguments must use that same constant.
            paymentApproved = it.getParcelable(TeltaToDeclinedActivity.EXTRA_PAYMENT_APPROVED_DATA)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // With attachToRoot false, the container is used only for layout params and the fragment
        // machinery attaches the view.
        val view = inflater.inflate(R.layout.button_row, container, false)
        // id of the first required child view that is missing
        var id = 2131362417
        // Views are checked in a fixed order, and each failed lookup stops the descent with id set
        // to that view, so the throw at the end always names the first missing one.
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
            id = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                id = 2131362425
                if (ViewBindings.findChildViewById<Guideline>(view, 2131362425) != null) {
                    // The cast assumes the inflated root is a ConstraintLayout, and any other root
                    // type throws ClassCastException here.
                    val layout = view as ConstraintLayout
                    val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362968)
                    if (button != null) {
                        val textView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362969)
                        if (textView != null) {
                            val secondButton = ViewBindings.findChildViewById<GothamButton>(view, 2131362970)
                            if (secondButton != null) {
                                // Some views, such as the guidelines and this animation view, are
                                // only checked for presence and are not kept in the binding.
                                if (ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362971) != null) {
                                    val secondTextView = ViewBindings.findChildViewById<GothamTextView>(view, 2131362972)
                                    if (secondTextView != null) {
                                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362973) != null) {
                                            val thirdTextView =
                                                ViewBindings.findChildViewById<GothamTextView>(view, 2131362974)
                                            if (thirdTextView != null) {
                                                if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362975) != null) {
                                                    if (ViewBindings.findChildViewById<View>(view, 2131362976) != null) {
                                                        binding = ButtonRowBinding2(
                                                            layout,
                                                            button,
                                                            textView,
                                                            secondButton,
                                                            secondTextView,
                                                            thirdTextView
                                                        )
                                                        return layout
                                                    }
                                                    // For example, if every lookup succeeds except this
                                                    // last plain View, id becomes 2131362976 and the
                                                    // method falls through to the throw.
                                                    id = 2131362976
                                                } else {
                                                    id = 2131362975
                                                }
                                            } else {
                                                id = 2131362974
                                            }
                                        } else {
                                            id = 2131362973
                                        }
                                    } else {
                                        id = 2131362972
                                    }
                                } else {
                                    id = 2131362971
                                }
                            } else {
                                id = 2131362970
                            }
                        } else {
                            id = 2131362969
                        }
                    } else {
                        id = 2131362968
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message,
        // and it throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Copying into a local val lets Kotlin smart-cast the mutable property to non-null.
        val approved = paymentApproved
        if (approved != null) {
            with(binding!!) {
                // With the pattern "#,###", digits are grouped in threes using the default
                // locale's separator and no decimals are shown, so 1500000 renders as "IDR
                // 1,500,000" in an English locale.
                caption.text = "IDR " + DecimalFormat("#,###").format(approved.totalAmount)
                subtitle.text = approved.locationName
                label.text = EnforcerUtils.formatDateTimeMinutes(EnforcerUtils.parseIsoDateTime(approved.checkoutTime))
            }
        }
        // This runs even when paymentApproved is null, so the listeners are attached whether or
        // not the text was filled.
        binding!!.apply {
            // Clicks on the secondary button go to onClick, while the primary button has its own
            // lambda and never reaches onClick.
            secondaryButton.setOnClickListener(this@TeltaToApprovedFragment)
            primaryButton.setOnClickListener {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onClick(v: View?) {
        // Views are compared by reference, so a click from any view other than secondaryButton
        // does nothing.
        if (v == binding!!.secondaryButton) {
            // Every activity tracked by ActivityStack is finished before the home screen is
            // opened.
            ActivityStack.finishAll()
            AppNavigator.openHome(context, false)
        }
    }
}
