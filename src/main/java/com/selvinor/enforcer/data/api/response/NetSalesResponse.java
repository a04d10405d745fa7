/*
 * Immutable holder for a single net sales figure, an int set once by the constructor.
 */
package com.selvinor.enforcer.data.api.response;

public final class NetSalesResponse {
    private final int netSales;

    public NetSalesResponse(int netSales) {
        this.netSales = netSales;
    }

    public final int getNetSales() {
        return this.netSales;
    }
}
