package com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.util.SingleLiveEvent
import app.session2.SessionPrefs

class TeltaToApprovedViewModel(
    sharedPreferencesManager: SessionPrefs
) : ViewModel() {

    val approvalState = MutableLiveData<Boolean?>()
    /**
     * approvalEvent and navigationEvent are Void events. They carry no value, so observers only
     * react to their firing.
     */
    val approvalEvent = SingleLiveEvent<Void>()
    val errorEvent = SingleLiveEvent<String>()
    val navigationEvent = SingleLiveEvent<Void>()
    var mapper: TeltaToApprovedMapper? = null
    var isApproved: Boolean = false
}
