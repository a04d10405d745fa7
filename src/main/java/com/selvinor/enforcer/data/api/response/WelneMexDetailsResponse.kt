/*
 * Holds one page of details entries next to the total page and element counts.
 */
package com.selvinor.enforcer.data.api.response

import com.selvinor.enforcer.data.api.response.model.WelneMexDetailsDataResponse

class WelneMexDetailsResponse(
    val totalPages: Int,
    val totalElements: Int,
    val pageElements: ArrayList<WelneMexDetailsDataResponse>
)
