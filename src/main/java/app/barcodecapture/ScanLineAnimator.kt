/*
 * Starts an endless scan-line sweep on one of three scanner screens, chosen by type. The barcode
 * scanner and entry gate screens move overlayView across controlsLayout, and the ticket screen
 * moves scanLine across scanContainer. Registered as a global layout listener, it waits for layout
 * so the container's position and height are measured. It then removes itself, builds the animator
 * and stores it on the fragment.
 */
package app.barcodecapture

import app.binding.controlsLayout
import app.binding.overlayView
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import app.base2.BaseDialogFragment
import com.selvinor.enforcer.presentation.barcodescanner.BarcodeScannerFragment
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketFragment
import entrygate2.EntryGateScannerFragment

class ScanLineAnimator(
    private val fragment: BaseDialogFragment, private val type: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                val barcodeScannerFragment = fragment as BarcodeScannerFragment
                val binding = barcodeScannerFragment.binding!!
                val viewTreeObserver = binding.controlsLayout.viewTreeObserver
                // Global layout fires on every layout pass, so removing the listener first keeps
                // it from starting a second animator.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val startY = binding.controlsLayout.y
                val height = binding.controlsLayout.height
                // The end value is the container's bottom edge. For example, y 200 and height 800
                // give a sweep from 200 to 1000.
                val f = height.toFloat() + startY
                val startY2 = binding.controlsLayout.y
                // translationY offsets the overlay from its laid-out position by these values.
                val objectAnimator = ObjectAnimator.ofFloat(
                    binding.overlayView, "translationY", startY2, f
                )
                barcodeScannerFragment.animator = objectAnimator
                objectAnimator!!.repeatMode = ValueAnimator.REVERSE
                // REVERSE with INFINITE repeats runs down and back up forever, each leg taking the
                // 2000 ms duration, so a full cycle lasts 4 s. Linear interpolation keeps the
                // speed even.
                objectAnimator.repeatCount = ValueAnimator.INFINITE
                objectAnimator.interpolator = LinearInterpolator()
                objectAnimator.duration = 2000L
                objectAnimator.start()
            }

            1 -> {
                val entryGateScannerFragment = fragment as EntryGateScannerFragment
                val binding2 = entryGateScannerFragment.binding!!
                val viewTreeObserver2 = binding2.controlsLayout.viewTreeObserver
                viewTreeObserver2.removeOnGlobalLayoutListener(this)
                val startY3 = binding2.controlsLayout.y
                val height2 = binding2.controlsLayout.height
                // Adding the Int height to the Float y gives a Float end value, as in the first
                // branch.
                val f2 = height2 + startY3
                val startY4 = binding2.controlsLayout.y
                val objectAnimator2 = ObjectAnimator.ofFloat(
                    binding2.overlayView, "translationY", startY4, f2
                )
                entryGateScannerFragment.animator = objectAnimator2
                objectAnimator2!!.repeatMode = ValueAnimator.REVERSE
                objectAnimator2.repeatCount = ValueAnimator.INFINITE
                objectAnimator2.interpolator = LinearInterpolator()
                objectAnimator2.duration = 2000L
                objectAnimator2.start()
            }
            else -> {
                val barcodeScanTicketFragment = fragment as BarcodeScanTicketFragment
                val binding3 = barcodeScanTicketFragment.binding!!
                // The cast throws ClassCastException if scanContainer is not a LinearLayout.
                val scanLayout = binding3.scanContainer as LinearLayout
                val viewTreeObserver3 = scanLayout.viewTreeObserver
                viewTreeObserver3.removeOnGlobalLayoutListener(this)
                val startY5 = scanLayout.y
                val height3 = scanLayout.height
                // Uses the same bottom-edge end point, measured on scanContainer; scanLine is the
                // view that moves.
                val f3 = height3 + startY5
                val scanLayout2 = binding3.scanContainer as LinearLayout
                val startY6 = scanLayout2.y
                val objectAnimator3 = ObjectAnimator.ofFloat(
                    binding3.scanLine as View, "translationY", startY6, f3
                )
                barcodeScanTicketFragment.animator = objectAnimator3
                objectAnimator3!!.repeatMode = ValueAnimator.REVERSE
                objectAnimator3.repeatCount = ValueAnimator.INFINITE
                objectAnimator3.interpolator = LinearInterpolator()
                objectAnimator3.duration = 2000L
                objectAnimator3.start()
            }
        }
    }
}
