/*
 * Shows the gate selection screen: onCreate copies the location list from the launching intent
 * into the arguments of a GateSelectionFragment, under the same key, and adds that fragment to the
 * gate selection container.
 */
package com.selvinor.enforcer.presentation.gateselection

import android.os.Bundle
import android.os.Parcelable
import app.activity.BaseInjectActivity
import app.activity.GateSelectionFragment
import com.selvinor.enforcer.R

class GateSelectionActivity : BaseInjectActivity() {

  companion object {
    @JvmField
    val EXTRA_LOCATION_LIST_KEY =
      GateSelectionActivity::class.java.name.plus("_EXTRA_LOCATION_LIST")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_gate_selection)

    // The list extra is required: without it the !! throws a NullPointerException during onCreate.
    // An empty list is passed on as it is.
    val location = intent.getParcelableArrayListExtra<Parcelable>(EXTRA_LOCATION_LIST_KEY)!!

    val args = Bundle().apply {
      putParcelableArrayList(EXTRA_LOCATION_LIST_KEY, location)
    }

    addFragment(R.id.gate_selection_container, GateSelectionFragment().apply { arguments = args }, GateSelectionActivity::class.java.name)
  }
}
