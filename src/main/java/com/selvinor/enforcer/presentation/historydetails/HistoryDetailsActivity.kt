/*
 * Shows the details of one on-street checkout. onCreate inflates the layout and checks that the
 * fragment container and the toolbar exist. It then wraps them in a DateHeaderBinding, sets up the
 * toolbar and passes the checkout response from the intent to a HistoryDetailsFragment through its
 * arguments. A missing view ends onCreate with an exception that names it.
 */
package com.selvinor.enforcer.presentation.historydetails

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base2.BaseActivity
import app.binding.DateHeaderBinding
import app.printer.callback.HistoryDetailsFragment
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import io.sentry.W0_2

class HistoryDetailsActivity : BaseActivity() {

  companion object {
    @JvmField
    val EXTRA_CHECKOUT_RESPONSE_KEY = HistoryDetailsActivity::class.java.name.plus("_EXTRA_CHECKOUT_RESPONSE")
  }

  /**
   * This is set in onCreate only when both required views are found; reading it before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: DateHeaderBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Binds the layout by hand and fails on the first missing view
    val view = layoutInflater.inflate(R.layout.activity_history_details, null, false)
    // The error id starts on the container and moves to the toolbar once the container is found,
    // so the message names the first view that is missing. For example, with the container present
    // and no toolbar, the message names toolbar_layout.
    var missingViewId = R.id.history_details_container
    if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.history_details_container) != null) {
      val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.toolbar_layout)
      if (toolbarView != null) {
        val toolbarBinding = W0_2.e(toolbarView)
        val root = view as ConstraintLayout
        binding = DateHeaderBinding(root, toolbarBinding, 3, false)
        setContentView(root)

        val toolbar = (binding.extra as W0_2).o as Toolbar
        val toolbarTitle = getString(R.string.history_detail_activity_label)
        setupToolbar(toolbar, R.drawable.ic_arrow_back, toolbarTitle)

        val checkoutResponse = intent.getParcelableExtra<OnStreetCheckoutResponse>(EXTRA_CHECKOUT_RESPONSE_KEY)

        val args = Bundle().apply {
          putParcelable(EXTRA_CHECKOUT_RESPONSE_KEY, checkoutResponse)
        }

        addFragment(
          R.id.history_details_container,
          HistoryDetailsFragment().apply { arguments = args },
          HistoryDetailsActivity::class.java.name
        )
        // A successful bind returns here, so the throw below runs only when a view is missing.
        return
      }
      missingViewId = R.id.toolbar_layout
    }
    val resourceName = view.resources.getResourceName(missingViewId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
