package app.report.helpers

import android.view.View
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding shared by two layouts, in the form of the generated *Binding classes; [kind] tells
 * which layout the six views come from:
 * 1 = the ticket scanner (fragment_barcode_scanner: help, flash and gallery buttons, the preview,
 * the scan line and the frame it sweeps over), 2 = the exit receipt (home button, checkout time,
 * done button, location, print button, amount).
 */
class DatabaseHolder(
    val rootLayout: ConstraintLayout,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View,
    val kind: Int
) : ViewBinding {

    override fun getRoot(): View = rootLayout

    // kind 1: the ticket scanner
    val helpButton: View get() = first
    val flashButton: View get() = second
    val galleryButton: View get() = third
    val previewView: PreviewView get() = fourth as PreviewView
    val scanLine: View get() = fifth
    val scanContainer: LinearLayout get() = sixth as LinearLayout

    // kind 2: the exit receipt
    val homeButton: View get() = first
    val checkoutText: View get() = second
    val doneButton: View get() = third
    val locationText: View get() = fourth
    val printButton: View get() = fifth
    val amountText: View get() = sixth
}
