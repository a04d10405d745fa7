/*
 * Keeps net sales for a partner in a local database. Readers get the stored value through
 * LiveData, while a refresh fetches it from the service and writes any successful body into that
 * same database.
 */
package com.selvinor.enforcer.data.repository

import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.LiveData
import com.selvinor.enforcer.data.api.response.NetSalesResponse
import com.selvinor.enforcer.data.db.database.NetSalesDatabase
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class NetSalesRepoImpl(
    val service: Service,
    val netSalesDatabase: NetSalesDatabase
) : NetSalesRepo {

    override fun getNetSales(): LiveData<NetSalesResponse> = netSalesDatabase.getNetSales()

    /**
     * Both the fetch and the save in saveNetSalesResponse run on the io scheduler, and observeOn
     * keeps delivery there, so callers must switch threads themselves before touching UI.
     */
    override fun refreshNetSales(partnerId: Int): Single<Response<NetSalesResponse>> {
        // Each response is saved locally as it passes through, then handed on unchanged
        return service.getNetSales(partnerId).doOnSuccess(this@NetSalesRepoImpl::saveNetSalesResponse)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    /**
     * doOnSuccess fires for every emitted Response, including unsuccessful ones, so the status
     * check and null-body guard decide what is stored.
     */
    internal fun saveNetSalesResponse(response: Response<NetSalesResponse>) {
        if (response.isSuccessful)
            response.body()?.let { netSalesDatabase.save(it) }
    }

}
