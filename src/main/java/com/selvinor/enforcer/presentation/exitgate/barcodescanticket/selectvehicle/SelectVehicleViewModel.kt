/*
 * Reads the vehicle type list once, when the view model is built, by parsing the JSON string from
 * session preferences into a list of strings for vehicles; with no stored JSON, vehicles holds
 * null.
 */
package com.selvinor.enforcer.presentation.exitgate.barcodescanticket.selectvehicle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.session2.SessionPrefs

class SelectVehicleViewModel(sharedPreferencesManager: SessionPrefs) : ViewModel() {
    val vehicles = MutableLiveData<ArrayList<String>>()

    init {
        this.vehicles.setValue(
            if (sharedPreferencesManager.getVehicleTypeJson() != null) Gson().fromJson<ArrayList<String>>(
                sharedPreferencesManager.getVehicleTypeJson(),
                TypeToken.getParameterized(List::class.java, String::class.java).type
            ) else null
        )
    }
}
