package app.binding

import android.view.View
import androidx.constraintlayout.widget.Group
import app.integration.adapters.ComponentHolder
import com.selvinor.enforcer.util.font.GothamButton

// The single button and the groups of the small sheet bindings under the names their screens use
// for them.

val ButtonRowBinding.actionButton: GothamButton get() = secondaryButton
val ButtonPanelBinding.actionButton: GothamButton get() = secondaryButton
val ButtonPanelBinding.btmsheetCardInvalidButton: GothamButton get() = secondaryButton
val ActionPanelBinding.actionButton: GothamButton get() = secondaryButton
val ConfirmButtonBinding.confirmButton: GothamButton get() = secondaryButton
val GroupPairBinding.actionButton: GothamButton get() = secondaryButton

/** The e-money tap sheet: the loading group and the tap prompt group. */
val GroupPairBinding.groupLoading: Group get() = secondAlert
val GroupPairBinding.groupTapCard: Group get() = swipeDivider

// The card error sheet's views in ComponentHolder's binding role (kind 4).
val ComponentHolder.titleView: View get() = third as View
val ComponentHolder.messageView: View get() = fourth as View
val ComponentHolder.btmsheetCardInvalidButton: View get() = second as View
