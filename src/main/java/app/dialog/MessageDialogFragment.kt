/*
 * A configurable bottom-sheet message dialog. Callers set its public fields (texts, style
 * attributes, icon or animation, aspect ratio, button labels, flags and callbacks) before it is
 * shown, and onViewCreated copies them onto the views once. onCreateView inflates the layout,
 * verifies each required child and stores the MessageDialogBinding that onViewCreated reads;
 * onDestroyView clears it. Button clicks go through DialogClickListener, which reads
 * positiveAction and dismissOnAction back from this fragment, and every dismissal ends in
 * dismissCallback.
 */
package app.dialog

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings
import app.base2.BaseBottomSheetFragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import databinding.MessageDialogBinding

class MessageDialogFragment : BaseBottomSheetFragment() {
    /**
     * A drawable resource for lottieView. If animationRes is also set, the drawable is set first
     * and the animation is then loaded and played on the same view.
     */
    var iconRes: Int? = null
    var animationRes: Int? = null
    /**
     * A theme attribute, not a style. It is resolved against the context theme to a text
     * appearance resource, and null keeps the layout's appearance.
     */
    var titleStyleRes: Int? = null
    var messageStyleRes: Int? = null

    /**
     * When non-null, it is shown instead of messageText.
     */
    var spannedMessage: SpannableString? = null
    /**
     * An empty title hides the title view.
     */
    var titleText: String = ""
    var messageText: String = ""

    /**
     * A null or empty value keeps the layout's own label on the positive button.
     */
    var positiveText: String? = ""
    /**
     * A null or empty value hides the negative button.
     */
    var negativeText: String? = ""

    /**
     * A ConstraintLayout dimensionRatio string such as "1:1" applied to lottieView; null or empty
     * keeps the layout's ratio.
     */
    var aspectRatio: String? = ""
    var binding: MessageDialogBinding? = null
    /**
     * The renamed setter keeps this property from clashing with the inherited setCancelable
     * method. The value reaches the dialog only when onViewCreated copies it to isCancelable.
     */
    @set:JvmName("setCancelableFlag")
    var cancelable = true
    /**
     * DialogClickListener reads this flag after the positive action. False keeps the dialog open,
     * while the negative button always dismisses it.
     */
    var dismissOnAction = true
    var dismissCallback: (() -> Unit)? = null

    /**
     * Runs on a positive click, before the optional dismiss.
     */
    var positiveAction: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates through the host activity's layout inflater rather than the inflater passed in.
        val root = requireActivity().layoutInflater.inflate(2131558471, container, false)
        // Every child below must exist in the layout; the first missing one is reported by name
        var missingId = 2131362185
        // missingId is set to each ID just before that ID is looked up. If the second LinearLayout
        // lookup fails, the exception below names that resource. The ImageView and both
        // LinearLayouts are only checked for presence and are not kept.
        val negativeButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131362185)
        if (negativeButton != null) {
            missingId = 2131362585
            val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(root, 2131362585)
            if (lottieView != null) {
                missingId = 2131362592
                if (ViewBindings.findChildViewById<ImageView>(root, 2131362592) != null) {
                    missingId = 2131362621
                    if (ViewBindings.findChildViewById<LinearLayout>(root, 2131362621) != null) {
                        missingId = 2131362630
                        if (ViewBindings.findChildViewById<LinearLayout>(root, 2131362630) != null) {
                            missingId = 2131362780
                            val positiveButton = ViewBindings.findChildViewById<MaterialButton>(root, 2131362780)
                            if (positiveButton != null) {
                                missingId = 2131363581
                                val messageView = ViewBindings.findChildViewById<MaterialTextView>(root, 2131363581)
                                if (messageView != null) {
                                    missingId = 2131363606
                                    val titleView = ViewBindings.findChildViewById<MaterialTextView>(root, 2131363606)
                                    if (titleView != null) {
                                        val layout = root as ConstraintLayout
                                        // The binding keeps the root and the five views that
                                        // onViewCreated configures.
                                        binding = MessageDialogBinding(
                                            layout,
                                            negativeButton,
                                            lottieView,
                                            positiveButton,
                                            messageView,
                                            titleView
                                        )
                                        return layout
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the recorded ID is turned into its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view tree is not kept alive by the fragment.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    /**
     * binding is non-null here because onCreateView has just returned. The fields are read once,
     * so changes made after this point do not reach the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding!!) {

            titleView.run {
                titleStyleRes?.let {
                    // A one-element attribute array puts the resolved value at index 0.
                    // getResourceId returns 0 when the theme leaves the attribute unset, and
                    // recycle releases the TypedArray.
                    val a = requireContext().obtainStyledAttributes(intArrayOf(it))
                    TextViewCompat.setTextAppearance(this, a.getResourceId(0, 0))
                    a.recycle()
                }
                text = titleText
                // Visibility follows the text that was just set, so an empty titleText gives GONE.
                visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            messageView.run {
                messageStyleRes?.let {
                    val a = requireContext().obtainStyledAttributes(intArrayOf(it))
                    TextViewCompat.setTextAppearance(this, a.getResourceId(0, 0))
                    a.recycle()
                }
                // Example: with spannedMessage null and messageText "", the text is empty and the
                // next line hides the view.
                text = if (spannedMessage != null) spannedMessage else messageText
                visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            lottieView.run {
                // The view is hidden only when neither a drawable nor an animation is given.
                visibility = if (iconRes == null && animationRes == null) View.GONE else View.VISIBLE
                iconRes?.let {
                    setImageDrawable(ContextCompat.getDrawable(requireContext(), it))
                }
                animationRes?.let {
                    setAnimation(it)
                    // The animation loops without end rather than playing once.
                    repeatCount = ValueAnimator.INFINITE
                    playAnimation()
                }
                if(!aspectRatio.isNullOrEmpty()){
                    // Assumes lottieView's parent is a ConstraintLayout. The params are assigned
                    // back so that the new ratio takes effect in the next layout.
                    val lp = layoutParams as ConstraintLayout.LayoutParams
                    lp.dimensionRatio = aspectRatio
                    layoutParams = lp
                }
            }

            positiveButton.run {
                // The positive button is never hidden; only its label can change.
                if (!positiveText.isNullOrEmpty()) {
                    text = positiveText
                }
            }

            negativeButton.run {
                // Visibility is decided first, and the label is set only when the button is shown.
                visibility = if (negativeText.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (visibility == View.VISIBLE) {
                    text = negativeText
                }
            }

            // Data to controls sync
            isCancelable = cancelable

            // Controls action listeners
            positiveButton.setOnClickListener(
                DialogClickListener(
                    this@MessageDialogFragment,
                    DialogClickListener.POSITIVE
                )
            )
            // Both buttons share DialogClickListener. NEGATIVE dismisses without looking at
            // positiveAction or dismissOnAction.
            negativeButton.setOnClickListener(
                DialogClickListener(
                    this@MessageDialogFragment,
                    DialogClickListener.NEGATIVE
                )
            )
        }
    }

    companion object {

        const val DEFAULT_STYLE = 0

    }
}
