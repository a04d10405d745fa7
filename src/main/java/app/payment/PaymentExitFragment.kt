/*
 * Payment-exit screen shown as a dialog fragment. It inflates its layout by hand, checks that each
 * required child view exists and keeps the views it needs in a PanelBinding. Back presses go to
 * ExitBackPressedCallback on the activity's dispatcher, and the action button gets a ClickHandler.
 * showExitConfirmation asks before leaving, and its yes button leads through DialogClickHandler
 * kind 0 back to home.
 */
package app.payment

import app.base2.BaseDialogFragment as BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import app.activity.ClickHandler
import app.base.DismissDialogListener
import app.binding.PanelBinding
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.selvinor.enforcer.R
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

open class PaymentExitFragment : BaseFragment() {
  /**
   * Set in onCreateView and cleared in onDestroy; onViewCreated reads it with !!, so it may only
   * be used between those calls.
   */
  var binding: PanelBinding? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Registered with this fragment as lifecycle owner, so the callback stops once the fragment is
    // destroyed.
    val callback = ExitBackPressedCallback(this)
    requireActivity().onBackPressedDispatcher.addCallback(this, callback)
  }

  override final fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Inflates with the fragment's layoutInflater rather than the inflater parameter, and does not
    // attach the view to container.
    val view = layoutInflater.inflate(2131558580, container, false)
    // Id of the required view being looked up; reported if it is missing
    var missingId = 2131362135
    // Each lookup first stores its id in missingId, and the first view not found leaves the block
    // with that id still set, so the error below names it. Every id must be present, even those
    // whose views are not kept in the binding.
    run lookup@{
      val actionButton = ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: return@lookup
      missingId = 2131362144
      ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: return@lookup
      missingId = 2131362145
      ViewBindings.findChildViewById<GothamButton>(view, missingId) ?: return@lookup
      missingId = 2131362245
      ViewBindings.findChildViewById<MaterialCardView>(view, missingId) ?: return@lookup
      missingId = 2131362404
      val firstGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@lookup
      missingId = 2131362406
      val secondGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@lookup
      missingId = 2131362407
      val thirdGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@lookup
      missingId = 2131362547
      ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
      missingId = 2131362548
      ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
      missingId = 2131362587
      ViewBindings.findChildViewById<LottieAnimationView>(view, missingId) ?: return@lookup
      missingId = 2131362588
      val firstImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
      missingId = 2131362589
      val secondImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
      missingId = 2131362591
      ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@lookup
      missingId = 2131362615
      ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
      missingId = 2131362620
      val firstLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
      missingId = 2131362625
      ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@lookup
      missingId = 2131362626
      ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
      missingId = 2131362627
      val secondLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@lookup
      missingId = 2131363130
      ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363478
      ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363586
      ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363588
      ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363592
      val firstText = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363597
      val secondText = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363598
      val thirdText = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      missingId = 2131363599
      val fourthText = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@lookup
      // Reached only when all lookups succeed; the layout root must be a ConstraintLayout or this
      // cast throws.
      val root = view as ConstraintLayout
      // Keeps the root plus twelve of the found views; the other views were checked only for
      // presence.
      this.binding = PanelBinding(
        root,
        actionButton,
        firstGroup,
        secondGroup,
        thirdGroup,
        firstImage,
        secondImage,
        firstLayout,
        secondLayout,
        firstText,
        secondText,
        thirdText,
        fourthText,
      )
      return root
    }
    // Turns the id into its resource name, in the form package:type/entry, so the error names the
    // missing view rather than a number.
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override final fun onDestroy() {
    super.onDestroy()
    // Cleared in onDestroy rather than onDestroyView, so the binding stays set for the whole life
    // of the fragment.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = this.binding!!
    binding.actionButton.setOnClickListener(ClickHandler(this, 14))
  }

  fun showExitConfirmation() {
    // Builds a new dialog on each call, titled with the error string and carrying a fixed message;
    // yes goes to DialogClickHandler kind 0 and no to DismissDialogListener.
    val alertDialogBuilder = AlertDialog.Builder(requireActivity())
    alertDialogBuilder.setTitle(getString(R.string.error))
    alertDialogBuilder.setMessage("Apakah anda yakin ingin keluar sebelum menyelesaikan transaksi? Cek menu transaksi jika ada pembayaran berhasil")
    alertDialogBuilder.setPositiveButton(R.string.yes, DialogClickHandler(this, 0))
    alertDialogBuilder.setNegativeButton(R.string.no, DismissDialogListener(1))
    val exitConfirmationDialog = alertDialogBuilder.create()
    exitConfirmationDialog.show()
  }
}
