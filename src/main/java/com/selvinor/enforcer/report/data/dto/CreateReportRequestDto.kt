/*
 * The request body for creating a report, with each field paired to a b_2 key of the same name.
 */
package com.selvinor.enforcer.report.data.dto

import O1.b_2

/**
 * Every field is a nullable var, so any of them may be left null or set after construction.
 */
data class CreateReportRequestDto(
  @b_2("locationId")
  var locationId: Int?,
  @b_2("vehiclePlateNumber")
  var vehiclePlateNumber: String?,
  @b_2("slotNumber")
  var slotNumber: String?,
  @b_2("category")
  var category: String?,
  @b_2("details")
  var details: String?,
  @b_2("dateReported")
  var dateReported: String?,
  @b_2("imageUrls")
  var imageUrls: List<String>?
)
