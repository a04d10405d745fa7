/*
 * Read-only holder for a ticket checkout: the entity, agent, checkout time, exit gate and payment
 * method.
 */
package com.selvinor.enforcer.data.api.request

class TicketCheckoutRequest(
  val entityNumber: String,
  val agentUuid: String,
  val checkoutTime: String,
  val exitLocationGateId: Int,
  val paymentMethod: String
)
