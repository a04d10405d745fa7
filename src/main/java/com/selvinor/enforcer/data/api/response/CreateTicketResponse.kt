/*
 * Wraps the single ticket returned by a ticket-creation response in one field.
 */
package com.selvinor.enforcer.data.api.response

import com.selvinor.enforcer.data.api.response.model.TicketResponse

class CreateTicketResponse(
    val selvinorTicket: TicketResponse
)
