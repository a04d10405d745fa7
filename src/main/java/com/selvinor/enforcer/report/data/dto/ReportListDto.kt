/*
 * A single report list entry holding only the id, plate number and report date.
 */
package com.selvinor.enforcer.report.data.dto

import O1.b_2

data class ReportListDto(
  @b_2("dateReported")
  val dateReported: String,
  @b_2("id")
  val id: Int,
  @b_2("vehiclePlateNumber")
  val vehiclePlateNumber: String
)
