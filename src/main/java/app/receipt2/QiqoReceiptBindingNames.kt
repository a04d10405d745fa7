package app.receipt2

import android.view.View
import app.binding.ListBinding

// The views of the QIQO receipt layout under their layout names; ListBinding's second variant
// holds them in id order (closeLabel is the close button).
val ListBinding.GothamAmount: View get() = heading
val ListBinding.GothamDiscountAmount: View get() = topDivider
val ListBinding.GothamDuration: View get() = bottomDivider
val ListBinding.GothamEnteringTime: View get() = first
val ListBinding.GothamExPrice: View get() = second
val ListBinding.GothamExitTime: View get() = third
val ListBinding.GothamTicketTxt: View get() = fourth
val ListBinding.GothamVNumberTxt: View get() = fifth
val ListBinding.GothamVTypeTxt: View get() = sixth
val ListBinding.CloseBtnGotham: View get() = closeLabel
