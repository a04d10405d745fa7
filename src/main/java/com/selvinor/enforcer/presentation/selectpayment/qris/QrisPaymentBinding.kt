/*
 * Builds the QRIS screen's views in code rather than from a layout file: a vertical LinearLayout
 * with the toolbar above a content frame that takes the remaining height.
 */
package com.selvinor.enforcer.presentation.selectpayment.qris

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

/**
 * Views of the QRIS payment screen: a toolbar (first) over the payment content (second).
 */
class QrisPaymentBinding(
    val rootView: LinearLayout,
    val first: Toolbar,
    val second: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): QrisPaymentBinding {
            val context = inflater.context
            val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            // A generated id lets the toolbar and frame be found by id, so a fragment can be
            // placed in the frame.
            val toolbar = Toolbar(context).apply { id = View.generateViewId() }
            val content = FrameLayout(context).apply { id = View.generateViewId() }
            root.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 gives the frame whatever the wrap-content toolbar leaves: a
            // 1920 px root with a 168 px toolbar leaves 1752 px.
            root.addView(content, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            return QrisPaymentBinding(root, toolbar, content)
        }
    }
}
