/*
 * Pairs a notification auth token with a member id, which may be null.
 */
package com.selvinor.enforcer.data.api.request

class TokenRegisterRequest (
  val memberId: String?,
  val notifAuthToken: String
)
