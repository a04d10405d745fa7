package app.binding

import androidx.constraintlayout.widget.Group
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
