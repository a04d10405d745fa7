/*
 * Holds PSAM settings, and getData joins them into one comma-separated string.
 */
package com.selvinor.library.valbelor.manager.bca_flazz

import androidx.annotation.Keep

@Keep
data class PsamBcaConfigData(
    val terminalId: String,
    val merchantId: String,
    val slotNumber: Int,
) {

    /**
     * For "T1", "M1" and "5000", this gives "T1,M1,05000".
     */
    fun getData(minimumBalance: String) = "$terminalId,$merchantId,0$minimumBalance"

}
