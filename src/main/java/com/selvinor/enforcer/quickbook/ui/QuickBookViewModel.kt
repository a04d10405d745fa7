package com.selvinor.enforcer.quickbook.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.notification.MultiTypeHandler
import app.session2.SessionPrefs
import callback.ClickCallback
import app.ui.quickbook.QuickBookPagingSource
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
  val firstState = SingleLiveEvent<Boolean>()
  val secondState = SingleLiveEvent<Boolean>()
  val thirdState = SingleLiveEvent<String?>()
  val fourthState = SingleLiveEvent<Boolean>()
  val fifthState = SingleLiveEvent<Boolean>()
  /**
   * The number of quick-book sessions loaded so far; the paging source adds each page's size.
   */
  val uiState = MutableLiveData<Int>()

  /**
   * A new paging source of the location's quick-book sessions (a paging source is used once, so each
   * invalidation asks again).
   */
  fun getQuickBooks(): QuickBookPagingSource =
    QuickBookPagingSource(quickBookUseCase!!, uiState, sharedPreferencesManager.getLocationId())
}
