/*
 * Wraps one page of WelneMexDataResponse items with total page and element counts.
 */
package com.selvinor.enforcer.data.api.response

import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse

class WelneMexResponse (
        val totalPages : Int,
        val totalElements : Int,
        val pageElements: ArrayList<WelneMexDataResponse>
)
