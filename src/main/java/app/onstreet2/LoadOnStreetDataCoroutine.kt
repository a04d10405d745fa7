/*
 * Reads every stored on-street record through the view model's repository, publishes the record
 * count and an empty flag, and turns each record into a row model whose payment text joins all its
 * payments as type/method pairs.
 */
package app.onstreet2

import androidx.lifecycle.viewModelScope
import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataViewModel
import kotlinx.coroutines.launch

fun SyncOnStreetDataViewModel.loadOnStreetData() = viewModelScope.launch {
    val currentDataList = repository.getAllOnStreetDataRequest()
    navEvents.value = currentDataList.size
    successEvents.value = (currentDataList.isEmpty())

    if(currentDataList.isNotEmpty()){
        val newDataList = currentDataList.map { data ->
            // Payments are listed as "type/method", separated by commas
            var paymentMode = ""
            data.onStreetActivityPayments.forEachIndexed { index, it ->
                paymentMode += "${it.paymentMethodType}/${it.paymentMethod}"
                // The comma is skipped after the last payment, so two payments give "A/x,B/y" and
                // a record with none gives an empty string.
                if (index != data.onStreetActivityPayments.size-1){
                    paymentMode += ","
                }
            }
            SyncOnStreetDataModel(data.onStreetActivityRequest.onStreetTicketNumber, data.onStreetActivityRequest.updatedAt, paymentMode, data)
        }
        state.value = newDataList
    }
    else{
        state.value = emptyList<SyncOnStreetDataModel>()
    }

    loadingEvents.value = currentDataList.isNotEmpty()
}
