/*
 * Wraps a single non-null TicketRequest in a ticket property.
 */
package com.selvinor.enforcer.data.api.request

class CreateTicketRequest(
    val ticket: TicketRequest
)
