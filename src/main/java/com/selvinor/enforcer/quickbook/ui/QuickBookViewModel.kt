package com.selvinor.enforcer.quickbook.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notification.MultiTypeHandler
import app.session2.SessionPrefs
import callback.ClickCallback
import com.selvinor.enforcer.util.SingleLiveEvent

/**
 * Both collaborators are nullable, so every use must check for null; retryCount starts at zero.
 */
class QuickBookViewModel(
  val quickBookUseCase: MultiTypeHandler?,
  val locationRepository: ClickCallback?,
  val sharedPreferencesManager: SessionPrefs
) : ViewModel() {

  var retryCount = 0
  val firstState = SingleLiveEvent()
  val secondState = SingleLiveEvent()
  val thirdState = SingleLiveEvent()
  val fourthState = SingleLiveEvent()
  val fifthState = SingleLiveEvent()
  /**
   * Typed as Any?, so observers must cast the value and handle null.
   */
  val uiState = MutableLiveData<Any?>()
}
