/*
 * Retrofit callback that writes the outcome of creating one ticket on the server into the local
 * ticket table, keyed by the entity's local id. A successful HTTP reply marks it SYNCHRONIZED,
 * while an error reply marks it OFFLINE.
 */
package sync.worker

import com.selvinor.enforcer.data.model.Status
import com.selvinor.enforcer.worker.TicketWorker
import com.selvinor.enforcer.data.api.response.CreateTicketResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.parking.TicketEntity

class TicketStatusCallback(
    private val worker: TicketWorker,
    private val ticketHolder: TicketEntity
) : Callback<CreateTicketResponse> {

    override fun onResponse(call: Call<CreateTicketResponse>, response: Response<CreateTicketResponse>) {
        if (response.isSuccessful) {
            worker.ticketDatabase.updateStatusByLocalId(
                Status.SYNCHRONIZED.toString(),
                ticketHolder.localId
            )
        } else {
            worker.ticketDatabase.updateStatusByLocalId(
                Status.OFFLINE.toString(),
                ticketHolder.localId
            )
        }
    }

    /**
     * Reached when no usable response arrived, for example on a network error, so the ticket is
     * also marked OFFLINE.
     */
    override fun onFailure(call: Call<CreateTicketResponse>, t: Throwable) {
        worker.ticketDatabase.updateStatusByLocalId(
            Status.OFFLINE.toString(),
            ticketHolder.localId
        )
    }
}
