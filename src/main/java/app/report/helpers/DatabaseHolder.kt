package app.report.helpers

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.camera.view.PreviewView
import androidx.viewbinding.ViewBinding

/**
 * View binding shared by several layouts, in the form of the generated *Binding classes; [kind]
 * tells which layout the views come from:
 * 1 = the ticket scanner (fragment_barcode_scanner: help, flash and gallery buttons, the preview,
 * the scan line and the frame it sweeps over), 2 = the exit receipt (home button, checkout time,
 * done button, location, print button, amount), 3 = the entry gate's parking-session sheet
 * (confirm button, vehicle type, plate number, time).
 */
class DatabaseHolder(
    val rootLayout: ViewGroup,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View?,
    val sixth: View?,
    val kind: Int
) : ViewBinding {

    constructor(rootLayout: ViewGroup, first: View, second: View, third: View, fourth: View, kind: Int) :
        this(rootLayout, first, second, third, fourth, null, null, kind)

    override fun getRoot(): View = rootLayout

    // kind 1: the ticket scanner
    val helpButton: View get() = first
    val flashButton: View get() = second
    val galleryButton: View get() = third
    val previewView: PreviewView get() = fourth as PreviewView
    val scanLine: View get() = fifth!!
    val scanContainer: LinearLayout get() = sixth as LinearLayout

    // kind 2: the exit receipt
    val homeButton: View get() = first
    val checkoutText: View get() = second
    val doneButton: View get() = third
    val locationText: View get() = fourth
    val printButton: View get() = fifth!!
    val amountText: View get() = sixth!!

    // kind 3: the entry gate's parking-session sheet
    val confirmButton: View get() = first
    val vehicleTypeView: View get() = second
    val plateView: View get() = third
    val timeView: View get() = fourth
}
