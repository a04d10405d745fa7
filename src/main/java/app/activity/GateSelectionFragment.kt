/*
 * Shows the locations passed in the fragment arguments in a spinner and saves the chosen location
 * and gates to the session preferences. onCreate reads the list. onCreateView checks that every
 * required child view exists and builds binding. onActivityCreated runs after both, drops offline
 * locations and attaches the adapter and listeners. LocationSpinnerListener then sets tenantId,
 * agentMode and employee and calls clearSpinners and saveLocation, and PresenterCallback calls
 * setContinueVisible(false) when a request fails.
 */
package app.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.binding.FcmSenderBinding
import app.session2.SessionPrefs
import com.google.gson.Gson
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.response.model.Employee
import com.selvinor.enforcer.data.api.response.model.LocationResponse
import com.selvinor.enforcer.presentation.gateselection.GateSelectionActivity
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView

class GateSelectionFragment : HiltBaseFragment(), GateSelectionContract {
    /**
     * Stays null until onCreateView returns; every use goes through !!, so calling
     * setContinueVisible or clearSpinners before then throws.
     */
    var binding: FcmSenderBinding? = null
    lateinit var presenter: DatabaseHolder
    lateinit var sharedPreferencesManager: SessionPrefs
    /**
     * Raw list from the arguments; filteredLocations, not this list, backs the spinner, so spinner
     * positions index filteredLocations.
     */
    private var locations: ArrayList<LocationResponse>? = null
    var filteredLocations: ArrayList<LocationResponse>? = null
    /**
     * Set by LocationSpinnerListener to the chosen location's id and stored under TENANT_ID; stays
     * 0 until a location is selected.
     */
    var tenantId: Int = 0
    val locationName: String = "0"
    val uniqueCode: String = "0"
    var employee: Employee? = null
    /**
     * Becomes true only when the selected location takes the agent branch of
     * LocationSpinnerListener; every other selection resets it to false.
     */
    var agentMode: Boolean = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The status match ignores case: with statuses Online, OFFLINE and Offline, only the first
        // location is kept. A null locations list leaves filteredLocations null.
        filteredLocations = locations?.filter { !it.locationStatus.equals("offline", true) }?.let { ArrayList(it) }
        (binding!!.y as GothamButton).setOnClickListener(ClickHandler(this, 0))

        // The adapter wraps filteredLocations itself, so spinner positions line up with it; it
        // must be non-null here, which needs the location list argument.
        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, filteredLocations as MutableList<LocationResponse>)
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        (binding!!.addAutoMetadata as Spinner).adapter = adapter

        (binding!!.addAutoMetadata as Spinner).onItemSelectedListener = LocationSpinnerListener(this, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onActivityCreated, so the list is in place when the filter
        // reads it; without arguments, locations stays null.
        arguments?.let { locations = it.getParcelableArrayList(GateSelectionActivity.EXTRA_LOCATION_LIST_KEY) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_gate_selection, container, false)
        // Every required child must be present; the first missing one is reported by its resource name
        var missingId = 2131362417
        // missingId is set to each ID just before that ID is looked up, so when a lookup fails and
        // the nesting falls through, it still holds the failing ID for the exception below.
        if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) != null) {
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) != null) {
                missingId = 2131362629
                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362629) != null) {
                    missingId = 2131362632
                    val button = ViewBindings.findChildViewById<GothamButton>(view, 2131362632)
                    if (button != null) {
                        missingId = 2131362633
                        if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362633) != null) {
                            missingId = 2131362634
                            val spinner = ViewBindings.findChildViewById<Spinner>(view, 2131362634)
                            if (spinner != null) {
                                missingId = 2131362635
                                val spinner1 = ViewBindings.findChildViewById<Spinner>(view, 2131362635)
                                if (spinner1 != null) {
                                    missingId = 2131362636
                                    val spinner2 = ViewBindings.findChildViewById<Spinner>(view, 2131362636)
                                    if (spinner2 != null) {
                                        missingId = 2131362637
                                        val spinner3 = ViewBindings.findChildViewById<Spinner>(view, 2131362637)
                                        if (spinner3 != null) {
                                            missingId = 2131362638
                                            if (ViewBindings.findChildViewById<ImageView>(view, 2131362638) != null) {
                                                missingId = 2131362639
                                                if (ViewBindings.findChildViewById<GothamTextView>(view, 2131362639) != null) {
                                                    // Only the button and the four spinners go into the
                                                    // binding; the guidelines, layout, text views and
                                                    // image view are only checked for presence. The root
                                                    // must be a ScrollView or the cast throws.
                                                    val root = view as ScrollView
                                                    binding = FcmSenderBinding(root, button, spinner, spinner1, spinner2, spinner3, 1)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reading this before sharedPreferencesManager is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun sessionPrefs(): SessionPrefs = sharedPreferencesManager

    fun setContinueVisible(isVisible: Boolean) {
        (binding!!.y as GothamButton).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Removes the adapters of build, sendMessage and add so they show no entries; addAutoMetadata
     * keeps its adapter and current selection.
     */
    fun clearSpinners() {
        (binding!!.build as Spinner).adapter = null
        (binding!!.sendMessage as Spinner).adapter = null
        (binding!!.add as Spinner).adapter = null
    }

    fun saveLocation(
        exitGates: ArrayList<Any>,
        entryGates: ArrayList<Any>,
        locationId: Int,
        locationName: String?,
        uniqueCode: String?
    ) {
        // Each key uses its own editor and apply(), so values show in memory at once and reach
        // disk asynchronously. A null locationName or uniqueCode removes that key, as putString
        // with null does.
        sharedPreferencesManager.prefs.edit().putInt("LOCATION_ID", locationId).apply()
        sharedPreferencesManager.prefs.edit().putString("LOCATION_NAME", locationName).apply()
        sharedPreferencesManager.prefs.edit().putString("LOCATION_UNIQUE_CODE", uniqueCode).apply()
        // Gson turns the lists into JSON arrays; the empty lists that LocationSpinnerListener
        // passes are stored as [].
        sharedPreferencesManager.prefs.edit().putString("ENTRY_GATE_JSON", Gson().toJson(entryGates)).apply()
        sharedPreferencesManager.prefs.edit().putString("EXIT_GATE_JSON", Gson().toJson(exitGates)).apply()
    }
}
