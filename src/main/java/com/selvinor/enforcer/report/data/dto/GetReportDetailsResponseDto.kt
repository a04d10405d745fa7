/*
 * One report's full details as returned by the server, including its location, creator, images and
 * timestamps.
 */
package com.selvinor.enforcer.report.data.dto

import O1.b_2

/**
 * Unlike the create request, every property here is a non-null val, and all dates stay as plain
 * strings with no parsing in this class.
 */
data class GetReportDetailsResponseDto(
  @b_2("category")
  val category: String,
  @b_2("createdAt")
  val createdAt: String,
  @b_2("creatorCoreUserId")
  val creatorCoreUserId: Int,
  @b_2("dateReported")
  val dateReported: String,
  @b_2("deletedAt")
  val deletedAt: String,
  @b_2("details")
  val details: String,
  @b_2("employeeName")
  val employeeName: String,
  @b_2("id")
  val id: Int,
  @b_2("imageUrls")
  val imageUrls: List<String>,
  @b_2("locationId")
  val locationId: Int,
  @b_2("locationName")
  val locationName: String,
  @b_2("slotNumber")
  val slotNumber: String,
  @b_2("updatedAt")
  val updatedAt: String,
  @b_2("vehiclePlateNumber")
  val vehiclePlateNumber: String
)
