package com.selvinor.enforcer.worker

import sync.worker.TicketStatusCallback
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.selvinor.enforcer.data.api.request.CreateTicketRequest
import com.selvinor.enforcer.data.db.database.TicketDatabase
import com.selvinor.enforcer.data.db.entity.mapper.toTicketRequest
import com.selvinor.enforcer.data.model.Status
import com.selvinor.enforcer.network.Service
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class TicketWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    val service: Service,
    val ticketDatabase: TicketDatabase
) : Worker(context, params) {

    override fun doWork(): Result {
        val uploadRequest = ticketDatabase.findByStatus(Status.OFFLINE.toString())
        if (uploadRequest.isNotEmpty()) {
            // The OFFLINE rows read here become IN_PROGRESS before sending, so a later run's OFFLINE
            // query skips them while replies are pending. A ticket saved since the query stays
            // OFFLINE for the next run.
            uploadRequest.forEach {
                ticketDatabase.updateStatusByLocalId(Status.IN_PROGRESS.toString(), it.localId)
            }
            uploadRequest.forEach {
                val ticketRequest = CreateTicketRequest(ticket = it.toTicketRequest())
                // enqueue is asynchronous, and TicketStatusCallback handles each reply. success
                // means the requests were queued, not that they were delivered.
                service.createSelvinorTicket(ticketRequest).enqueue(
                    TicketStatusCallback(
                        this,
                        it
                    )
                )
            }
        } else {
            // Nothing OFFLINE to send is reported as failure.
            return Result.failure()
        }
        return Result.success()
    }
}
