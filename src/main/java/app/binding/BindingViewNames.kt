package app.binding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.enforcer.util.font.GothamTextView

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

/*
 * The views of the shared list and detail bindings under the names the screens read them by (the
 * bindings keep their own field names; each name below is the field the constructor fills with
 * that view).
 */

// ListLoadingBinding: the on-street activity list and history screens
val ListLoadingBinding.loadingBar: ProgressBar get() = messagesProgress
val ListLoadingBinding.listView: RecyclerView get() = messagesList
val ListLoadingBinding.searchField: GothamEditText get() = messageSearch
val ListLoadingBinding.filterSpinner: Spinner get() = statusSpinner
val ListLoadingBinding.emptyView: GothamTextView get() = filterButton
val ListLoadingBinding.refreshLayout: SwipeRefreshLayout get() = swipeRefresh
val ListLoadingBinding.contentGroup: Group get() = filterGroup

// SummaryBinding: the on-street history details screen
val SummaryBinding.discountValue: GothamTextView get() = title
val SummaryBinding.convenienceFeeValue: GothamTextView get() = subtitle
val SummaryBinding.durationValue: GothamTextView get() = label
val SummaryBinding.checkinTimeValue: GothamTextView get() = date
val SummaryBinding.checkoutTimeValue: GothamTextView get() = plate
val SummaryBinding.locationValue: GothamTextView get() = zone
val SummaryBinding.mdrFeeValue: GothamTextView get() = duration
val SummaryBinding.ticketNumberValue: GothamTextView get() = price
val SummaryBinding.parkingFeeValue: GothamTextView get() = amount
val SummaryBinding.plateImage: ImageView get() = icon
val SummaryBinding.slotNumberValue: GothamTextView get() = status
val SummaryBinding.totalPaidValue: GothamTextView get() = note
val SummaryBinding.plateNumberValue: GothamTextView get() = header
val SummaryBinding.vehicleTypeValue: GothamTextView get() = footer
val SummaryBinding.paymentList: RecyclerView get() = list
val SummaryBinding.headerIcon: ImageView get() = badge

// RecyclerFooterBinding: the manual on-street sync screen (and the BNI initialization list)
val RecyclerFooterBinding.actionButton: MaterialButton get() = messageView
val RecyclerFooterBinding.listView: RecyclerView get() = passkeyActionGroup
val RecyclerFooterBinding.secondaryValue: MaterialTextView get() = primaryButton
val RecyclerFooterBinding.dialogItemDescription: MaterialTextView get() = passkeyMessage
