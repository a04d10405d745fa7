/*
 * Stores the details a server returns for a selected location and updates a gate-selection screen
 * to match. The kind value picks the branch: 0 reads the body as UserDetailsResponse, any other
 * value reads it as OnStreetDetailsResponse. On success, both branches save the header and footer
 * flags, call owner.cacheLocation and save payment-method, vehicle-type and price lists as Gson
 * JSON, then show the continue control. On failure, both show an ActionSheetFragment and hide the
 * continue control. Each branch casts owner.contract to GateSelectionFragment and
 * owner.sessionPrefs to SessionPrefs, so any other type throws.
 */
package app.activity

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Spinner
import app.dialog.ActionSheetFragment
import app.prefs.PrefsWriter
import app.session2.SessionPrefs
import com.google.gson.Gson
import com.selvinor.enforcer.data.api.response.OnStreetDetailsResponse
import com.selvinor.enforcer.data.api.response.model.UserDetailsResponse
import com.selvinor.enforcer.util.EnforcerUtils
import retrofit2.Response

/**
 * header and footer are written unchanged under the LOCATION_PROVIDER keys, and label and context
 * go only to owner.cacheLocation.
 */
class LocationResponseHandler(
    private val owner: DatabaseHolder,
    private val header: Boolean,
    private val footer: String?,
    private val label: String?,
    private val context: Context,
    private val kind: Int
) : (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        when (kind){
            0 ->  {
                val fragment = owner.contract as GateSelectionContract
                if (response.isSuccessful) {
                    val session = owner.sessionPrefs as SessionPrefs
                    session.preferences.edit().putBoolean("LOCATION_PROVIDER_HEADER", header).apply()
                    session.preferences.edit().putString("LOCATION_PROVIDER_FOOTER", footer).apply()
                    owner.cacheLocation(context, label)
                    // This cast is to a non-null type, so a successful response with an empty body
                    // throws here, after the header, footer and cached location have already been
                    // saved.
                    val body = response.body() as UserDetailsResponse
                    (fragment as GateSelectionFragment).sessionPrefs().preferences.edit()
                        .putString("PAYMENT_METHOD_JSON", Gson().toJson(body.paymentMethodTypeList)).apply()
                    fragment.sessionPrefs().preferences.edit()
                        .putString("VEHICLE_TYPE_JSON", Gson().toJson(body.vehicleTypes)).apply()
                    PrefsWriter.putString(
                        fragment.sessionPrefs().preferences,
                        "LOCATION_PRICES_JSON",
                        Gson().toJson(body.locationPrices)
                    )
                    // The location's gates, which the change-gate screen (app/gate) offers
                    fragment.sessionPrefs().preferences.edit().putString("ENTRY_GATE_JSON", Gson().toJson(body.entryGate))
                        .putString("EXIT_GATE_JSON", Gson().toJson(body.exitGate)).apply()
                    // This branch has no zone list, so the spinner loses its adapter and
                    // LOCATION_ZONE_ID is reset to 0. The binding!! throws if the fragment's
                    // binding is null.
                    val spinner = fragment.binding!!.build as Spinner
                    spinner.adapter = null
                    (fragment.presenter.sessionPrefs as SessionPrefs).preferences.edit()
                        .putInt("LOCATION_ZONE_ID", 0).apply()
                    fragment.setContinueVisible(true)
                } else {
                    // The sheet shown below is not given the parsed title.
                    EnforcerUtils.parseErrorTitle(response.errorBody())
                    val currentFragment = owner.contract as GateSelectionFragment
                    val dialog = ActionSheetFragment()
                    val manager = currentFragment.activity?.supportFragmentManager
                    // If the fragment has no activity, no sheet appears, but continue is still
                    // hidden on the next line.
                    manager?.let { dialog.show(it, "ServerBusyBottomSheet") }
                    currentFragment.setContinueVisible(false)
                }

            }else ->{
            val fragmentContract = owner.contract
            if (response.isSuccessful) {
                // This cast allows a null body, so the device and QRIS writes below skip it or
                // store null. The non-null cast further down still throws for an empty body.
                val details = response.body() as OnStreetDetailsResponse?
                val session = owner.sessionPrefs as SessionPrefs
                val deviceJson = details?.device?.let { Gson().toJson(it) }
                deviceJson?.let { PrefsWriter.putString(session.preferences, "DEVICE_DETAILS", it) }
                // For example, a qrisType of ["A","B"] is stored as "A,B", and a missing location
                // or qrisType passes null to PrefsWriter.putString.
                val qrisTypeList = details?.location?.qrisType?.let { it.joinToString(",") }
                PrefsWriter.putString(session.preferences, "QRIS_TYPE_LIST", qrisTypeList)
                session.preferences.edit().putBoolean("LOCATION_PROVIDER_HEADER", header).apply()
                session.preferences.edit().putString("LOCATION_PROVIDER_FOOTER", footer).apply()
                owner.cacheLocation(context, label)
                (fragmentContract as GateSelectionFragment).setContinueVisible(true)
                // Continue is shown before the lists are saved here, whereas kind 0 shows it last.
                val body = response.body() as OnStreetDetailsResponse
                // If location is null, Gson turns null into the text "null", and that text is what
                // gets stored.
                fragmentContract.sessionPrefs().preferences.edit()
                    .putString("PAYMENT_METHOD_JSON", Gson().toJson(body.location?.paymentMethodTypeList))
                    .apply()
                fragmentContract.sessionPrefs().preferences.edit()
                    .putString("VEHICLE_TYPE_JSON", Gson().toJson(body.location?.vehicleTypes))
                    .apply()
                fragmentContract.sessionPrefs().preferences.edit()
                    .putString("LOCATION_PRICES_JSON", Gson().toJson(body.location?.locationPrices))
                    .apply()
                val zones = body.location?.locationZones
                // When there are no zones, the spinner keeps whatever adapter it already had.
                zones?.let { zoneList ->
                    val adapter = ArrayAdapter(
                        fragmentContract.requireContext(),
                        android.R.layout.simple_spinner_item,
                        zoneList
                    )
                    // The listener gets the same zone list that backs the adapter, so its
                    // positions match the spinner's.
                    adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
                    val spinner = fragmentContract.binding!!.build as Spinner
                    spinner.setAdapter(adapter)
                    (fragmentContract.binding!!.build as Spinner).setOnItemSelectedListener(
                        ZoneVehicleSpinnerListener(
                            fragmentContract,
                            zones,
                            0
                        )
                    )
                }
            } else {
                EnforcerUtils.parseErrorTitle(response.errorBody())
                val currentFragment = owner.contract as GateSelectionFragment
                val dialog = ActionSheetFragment()
                val manager = currentFragment.activity?.supportFragmentManager
                manager?.let { dialog.show(it, "ServerBusyBottomSheet") }
                currentFragment.setContinueVisible(false)
            }
        }

        }
    }
}
