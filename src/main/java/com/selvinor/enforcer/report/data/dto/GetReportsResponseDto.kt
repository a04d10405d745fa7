/*
 * Wraps one page of report summaries under the pageElements key.
 */
package com.selvinor.enforcer.report.data.dto

import O1.b_2

data class GetReportsResponseDto(
  @b_2("pageElements")
  val pageElements: List<ReportListDto>
)
