/*
 * Local store for net sales: save writes a value, and getNetSales returns LiveData that observers
 * watch for it.
 */
package com.selvinor.enforcer.data.db.database;

import androidx.lifecycle.LiveData;

import com.selvinor.enforcer.data.api.response.NetSalesResponse;

public interface NetSalesDatabase {
    LiveData<NetSalesResponse> getNetSales();

    void save(NetSalesResponse netSalesResponse);
}
