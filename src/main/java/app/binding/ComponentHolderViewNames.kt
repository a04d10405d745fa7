package app.binding

import android.view.View
import app.integration.adapters.ComponentHolder

// The card error sheet's views in ComponentHolder's binding role (kind 4).
val ComponentHolder.titleView: View get() = third as View
val ComponentHolder.messageView: View get() = fourth as View
val ComponentHolder.btmsheetCardInvalidButton: View get() = second as View
