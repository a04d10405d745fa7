/*
 * Holds state for the approved-payment screen: the receipt in approvalState, one-shot print,
 * print-failure and navigation events, and two plain fields the screen reads and writes directly.
 */
package com.selvinor.enforcer.presentation.exitgate.qiqopaymentapproved

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selvinor.enforcer.data.model.mapper.TeltaToApprovedMapper
import com.selvinor.enforcer.util.SingleLiveEvent
import app.session2.SessionPrefs

class TeltaToApprovedViewModel(
    sharedPreferencesManager: SessionPrefs
) : ViewModel() {

    val approvalState = MutableLiveData<TeltaToApprovedMapper?>()
    /**
     * approvalEvent (print tapped) and errorEvent (print failed) carry the receipt; navigationEvent
     * only fires.
     */
    val approvalEvent = SingleLiveEvent<TeltaToApprovedMapper?>()
    val errorEvent = SingleLiveEvent<TeltaToApprovedMapper?>()
    val navigationEvent = SingleLiveEvent<Boolean>()
    /**
     * mapper and isApproved are not observable, so setting them notifies no observer.
     */
    var mapper: TeltaToApprovedMapper? = null
    var isApproved: Boolean = false
}
