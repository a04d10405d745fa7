/*
 * Screen for choosing an entry and an exit gate. onCreateView inflates frag_gate_selection, checks
 * the required views in order and stores a DatabaseHolder, throwing NullPointerException naming
 * the first missing view. onActivityCreated, which runs after it, needs both that binding and
 * sharedPreferencesManager to be set. It shows the location name, decodes the JSON gate lists
 * saved in preferences, fills both spinners, preselects the saved names and attaches a
 * GateSelectedListener to each. Those listeners then keep the id and name fields current, and the
 * back button goes to ClickHandler with code 27.
 */
package app.gate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.activity.ClickHandler
import app.activity.DatabaseHolder
import app.session2.SessionPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.Gate
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class GateSelectionFragment : SensorListView() {
    /**
     * The binding's views: first the back button, second the exit gate spinner, third the entry gate
     * spinner, fourth the location text.
     */
    var binding: DatabaseHolder? = null
    /**
     * Must be assigned before onActivityCreated runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferencesManager: SessionPrefs
    /**
     * Decoded from the ENTRY_GATE_JSON preference, or an empty list when that value is missing or
     * empty.
     */
    var entryGates: List<Gate>? = null
    /**
     * Decoded from the EXIT_GATE_JSON preference, or an empty list when that value is missing or
     * empty.
     */
    var exitGates: List<Gate>? = null
    /**
     * Ids start at 0 and are written only by GateSelectedListener.
     */
    var entryGateId: Int = 0
    /**
     * Names start from the saved preferences and are then overwritten by GateSelectedListener.
     */
    var entryGateName: String? = ""
    var exitGateId: Int = 0
    var exitGateName: String? = ""

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Requires onCreateView to have completed, since it is the only place binding is assigned.
        val b = binding!!

        (b.fourth as GothamTextView).setText(sharedPreferencesManager.getLocationName())

        // Only a non-empty stored string is parsed; TypeToken supplies the List<Gate> type, which
        // Gson needs to build Gate objects rather than maps.
        entryGates = if (sharedPreferencesManager.prefs.getString("ENTRY_GATE_JSON", "") != "") Gson().fromJson<List<Gate>>(sharedPreferencesManager.prefs.getString("ENTRY_GATE_JSON", ""), TypeToken.getParameterized(List::class.java, Gate::class.java).type) else ArrayList()
        exitGates = if (sharedPreferencesManager.prefs.getString("EXIT_GATE_JSON", "") != "") Gson().fromJson<List<Gate>>(sharedPreferencesManager.prefs.getString("EXIT_GATE_JSON", ""), TypeToken.getParameterized(List::class.java, Gate::class.java).type) else ArrayList()
        entryGateName = sharedPreferencesManager.prefs.getString("ENTRY_GATE", "")
        exitGateName = sharedPreferencesManager.prefs.getString("EXIT_GATE", "")

        // GateSelectedListener takes an ArrayList, so each decoded list is copied into one that
        // also backs its adapter.
        val gatesEntry = ArrayList<Gate>()
        val gatesExit = ArrayList<Gate>()

        if (entryGates != null) {
            for (g in entryGates!!) {
                gatesEntry.add(g)
            }
        }

        //Entry Gate adapter
        val entryGateAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, gatesEntry)
        // ArrayAdapter renders each Gate with its toString() in both the closed spinner and the
        // drop-down.
        entryGateAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        (b.third as Spinner).setAdapter(entryGateAdapter)

        // The last case-insensitive match wins, and no match selects the first gate. For example,
        // gates A and B with saved name "b" give index 1. A gate with a null name never matches.
        var entryGateIndex = 0
        for (i in gatesEntry) {
            if (i.gateName?.equals(entryGateName, ignoreCase = true) == true) {
                // indexOf matches by equals, so if two equal gates appear, it returns the index of
                // the first one.
                entryGateIndex = gatesEntry.indexOf(i)
            }
        }
        (b.third as Spinner).setSelection(entryGateIndex)
        (b.third as Spinner).onItemSelectedListener = GateSelectedListener(this, gatesEntry, 0)

        //Exit Gate adapter
        if (exitGates != null) {
            for (g in exitGates!!) {
                gatesExit.add(g)
            }
        }

        val exitGateAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, gatesExit)
        exitGateAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        (b.second as Spinner).setAdapter(exitGateAdapter)

        var exitGateIndex = 0
        // The loop walks exitGates but looks up in gatesExit, which holds the same elements in the
        // same order, so the indices agree. The last case-insensitive match wins, and no match
        // selects index 0.
        if (exitGates != null) {
            for (i in exitGates!!) {
                if (i.gateName?.equals(exitGateName, ignoreCase = true) == true) {
                    exitGateIndex = gatesExit.indexOf(i)
                }
            }
        }
        (b.second as Spinner).setSelection(exitGateIndex)
        (b.second as Spinner).onItemSelectedListener = GateSelectedListener(this, gatesExit, 1)

        (b.first as GothamButton).setOnClickListener(ClickHandler(this, 27))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.frag_gate_selection, container, false)

        // Id of the first required child view that is missing from the layout
        var missingId = R.id.btnBack
        // missingId is advanced just before each lookup, so a failed lookup leaves it naming that
        // view. screenName, exitGate, both guidelines and iv_logo are only checked for presence.
        val btnBack = ViewBindings.findChildViewById<GothamButton>(rootView, R.id.btnBack)
        if (btnBack != null) {
            missingId = R.id.screenName
            if (ViewBindings.findChildViewById<GothamTextView>(rootView, R.id.screenName) != null) {
                missingId = R.id.exitGateSpinner
                val exitGateSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.exitGateSpinner)
                if (exitGateSpinner != null) {
                    missingId = R.id.entryGateSpinner
                    val entryGateSpinner = ViewBindings.findChildViewById<Spinner>(rootView, R.id.entryGateSpinner)
                    if (entryGateSpinner != null) {
                        missingId = R.id.entryGate
                        val entryGate = ViewBindings.findChildViewById<GothamTextView>(rootView, R.id.entryGate)
                        if (entryGate != null) {
                            missingId = R.id.exitGate
                            if (ViewBindings.findChildViewById<GothamTextView>(rootView, R.id.exitGate) != null) {
                                missingId = R.id.from_left
                                if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.from_left) != null) {
                                    missingId = R.id.from_right
                                    if (ViewBindings.findChildViewById<Guideline>(rootView, R.id.from_right) != null) {
                                        missingId = R.id.iv_logo
                                        if (ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_logo) != null) {
                                            // The cast needs the layout root to be a
                                            // ConstraintLayout.
                                            val rootLayout = rootView as ConstraintLayout
                                            binding = DatabaseHolder(rootLayout, btnBack, exitGateSpinner, entryGateSpinner, entryGate, 4)
                                            return rootLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingId)}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding means onActivityCreated must not run again after destruction,
        // because it asserts binding is non-null.
        binding = null
    }
}
