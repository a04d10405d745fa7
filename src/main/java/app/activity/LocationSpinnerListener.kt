/*
 * Reacts to spinner selections on three screens, with id choosing the owner's type: 0 for
 * GateSelectionFragment, 1 for OnStreetActivityFragment and any other value for
 * ActivityHistoryFragment. owner is cast to that type, so a mismatched id throws
 * ClassCastException. For gate selection it stores the chosen location's tenant, service code and
 * area code, and resets the fragment's gate and employee state. For gate, on-street, operator or
 * agent codes it also starts a request through the fragment's presenter. On the other two screens
 * it puts a vehicle type filter on the screen's request and fetches again.
 */
package app.activity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import android.view.View
import android.widget.AdapterView
import app.base2.BaseDialogFragment
import app.constants.AppConstants
import app.hilt.OnStreetActivityFragment
import history2.ActivityHistoryFragment

// id selects the screen whose spinner this listener serves
class LocationSpinnerListener(private val owner: BaseDialogFragment, private val id: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, rowId: Long) {
        when (id) {
            0 -> {
                val fragment = owner as GateSelectionFragment
                // If filteredLocations is null, parking is null and nothing below runs.
                val parking = fragment.filteredLocations?.get(position)
                parking?.let {
                    fragment.tenantId = it.id
                    // These three keys are written before the branch, so every branch leaves them
                    // set; a null webServiceCode is stored as an empty string.
                    fragment.sharedPreferencesManager.prefs.edit().putInt("TENANT_ID", fragment.tenantId).apply()
                    fragment.sharedPreferencesManager.prefs.edit().putString("WEB_SERVICE_CODE", it.webServiceCode ?: "").apply()
                    fragment.sharedPreferencesManager.prefs.edit().putString("REGISTRATION_AREA_CODE", it.registrationAreaCode).apply()

                    when {
                        // Conditions are tried in order and the match ignores case. A location
                        // with one of these three codes takes this branch even when isAgent is
                        // true, and a null code matches none of them.
                        AppConstants.GATE_CODE.equals(it.webServiceCode, true) || AppConstants.ON_STREET_SERVICE_CODE.equals(it.webServiceCode, true) || AppConstants.OPERATOR_SERVICE_CODE.equals(it.webServiceCode, true) -> {
                            fragment.agentMode = false
                            fragment.clearSpinners()
                            fragment.employee = null
                            // Empty lists are passed, so each new location resets the stored entry
                            // and exit gate JSON to empty arrays.
                            fragment.saveLocation(ArrayList(), ArrayList(), fragment.tenantId, it.name, it.uniqueCode)
                            val presenter = fragment.presenter
                            val context = fragment.requireContext()
                            val deviceId = presenter.sessionPrefs.prefs.getString("DEVICE_UNIQID", null).toString()
                            val scheduler = Schedulers.io()
                            // In PresenterCallback, id 0 shows progress on subscribe, and id 3
                            // shows the error and calls setContinueVisible(false) on the fragment.
                            val onSubscribe = PresenterCallback(presenter, 0)
                            val onNext = LocationResponseHandler(
                                presenter, it.showHeaderEnforcerReceipt, it.footerText, it.locationImageReceiptUrl, context, 1
                            )
                            val onError = PresenterCallback(presenter, 3)
                            // subscribeOn applies wherever it sits in the chain, so the request
                            // runs on the io scheduler. observeOn delivers results and errors on
                            // the main thread.
                            val disposable = presenter.service.getOnStreetLocationDetails(deviceId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(scheduler)
                                .unsubscribeOn(scheduler)
                                .doOnSubscribe { subscription -> onSubscribe(subscription) }
                                .doFinally(ActionRunnable(presenter, 0))
                                .subscribe({ response -> onNext(response) }, { error -> onError(error) })
                            // Because the request sits in the presenter's CompositeDisposable,
                            // disposing that composite cancels it.
                            presenter.compositeDisposable.add(disposable)
                        }

                        // Reached only when none of the three codes above matched; isAgent alone
                        // is enough to get here.
                        AppConstants.AGENT_CODE.equals(it.webServiceCode, true) || it.isAgent -> {
                            fragment.agentMode = true
                            fragment.clearSpinners()
                            fragment.employee = null
                            fragment.saveLocation(ArrayList(), ArrayList(), fragment.tenantId, it.name, it.uniqueCode)
                            val presenter = fragment.presenter
                            val context = fragment.requireContext()
                            val tenantId = fragment.tenantId
                            val scheduler = Schedulers.io()
                            // Id 4 falls into PresenterCallback's default branch and shows
                            // progress. Error id 1 shows the error but, unlike id 3 above, does
                            // not call setContinueVisible.
                            val onSubscribe = PresenterCallback(presenter, 4)
                            val onNext = LocationResponseHandler(
                                presenter, it.showHeaderEnforcerReceipt, it.footerText, it.locationImageReceiptUrl, context, 0
                            )
                            val onError = PresenterCallback(presenter, 1)
                            // Details are requested for the tenant just selected, not for the
                            // device id used in the branch above.
                            val disposable = presenter.service.getUserDetail(tenantId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(scheduler)
                                .unsubscribeOn(scheduler)
                                .doOnSubscribe { subscription -> onSubscribe(subscription) }
                                .doFinally(ActionRunnable(presenter, 1))
                                .subscribe({ response -> onNext(response) }, { error -> onError(error) })
                            presenter.compositeDisposable.add(disposable)
                        }

                        else -> {
                            // Any other service code resets the gate state and saves the location
                            // without making a request.
                            fragment.agentMode = false
                            fragment.clearSpinners()
                            fragment.employee = null
                            fragment.saveLocation(ArrayList(), ArrayList(), fragment.tenantId, it.name, it.uniqueCode)
                        }
                    }
                }
            }

            1 -> {
                val fragment = owner as OnStreetActivityFragment
                when {
                    // Position 0 means no vehicle filter and sends an empty vehicleType. Other
                    // positions send that entry of vehicleTypes.
                    position != 0 -> {
                        val vehicleType = fragment.vehicleTypes[position]
                        // resetList is set before fetching, so results replace rather than
                        // append. activityRequest must already be set, or !! throws.
                        fragment.resetList = true
                        // The filter is written into the fragment's activityRequest object itself,
                        // not into a copy.
                        fragment.activityRequest!!.vehicleType = vehicleType
                        fragment.fetchActivities(fragment.activityRequest!!)
                    }
                    else -> {
                        fragment.resetList = true
                        fragment.activityRequest!!.vehicleType = ""
                        fragment.fetchActivities(fragment.activityRequest!!)
                    }
                }
            }

            else -> {
                // Any id other than 0 and 1 lands here.
                val fragment = owner as ActivityHistoryFragment
                when {
                    position != 0 -> {
                        val vehicleType = fragment.vehicleTypes[position]
                        // The list and paging are reset before the fetch, as a new date range does.
                        fragment.clearHistory()
                        fragment.resetPage()
                        // request must already be set, or !! throws NullPointerException.
                        fragment.request!!.vehicleType = vehicleType
                        fragment.fetchHistory(fragment.request!!)
                    }
                    else -> {
                        fragment.clearHistory()
                        fragment.resetPage()
                        fragment.request!!.vehicleType = ""
                        fragment.fetchHistory(fragment.request!!)
                    }
                }
            }
        }
    }

    /**
     * Does nothing, so the last selection's stored values and fetched data stay as they were.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }


}
