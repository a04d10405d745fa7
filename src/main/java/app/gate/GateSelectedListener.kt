/*
 * Copies the spinner's chosen gate into GateSelectionFragment: gateKind 0 writes the entry name
 * and id, and any other value writes the exit fields. position indexes gates, so gates must be the
 * same list that backs the spinner's adapter.
 */
package app.gate

import android.view.View
import android.widget.AdapterView
import com.selvinor.enforcer.data.api.response.model.Gate

class GateSelectedListener(
        private val fragment: GateSelectionFragment,
        private val gates: ArrayList<Gate>,
        private val gateKind: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (gateKind) {
            0 -> {
                // A gate with a null name is stored as an empty string.
                fragment.entryGateName = gates[position].gateName ?: ""
                fragment.entryGateId = gates[position].id
            }
            else -> {
                fragment.exitGateName = gates[position].gateName ?: ""
                fragment.exitGateId = gates[position].id
            }
        }
    }

    /**
     * Clearing the selection leaves the last chosen gate's fields unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
