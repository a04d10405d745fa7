/*
 * A background job that switches to the IO dispatcher and returns whatever syncOnStreetTicket
 * yields for this worker, which exposes the injected onStreetActivityRepo as a public property.
 */
package com.selvinor.enforcer.worker

import sync.worker.syncOnStreetTicket as OnStreetTicketSyncCoroutine
import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.selvinor.enforcer.data.repository.OnStreetActivityRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@HiltWorker
class OnStreetTicketSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted params: WorkerParameters,
    val onStreetActivityRepo: OnStreetActivityRepo
) : CoroutineWorker(appContext, params) {

    /**
     * The delegate's Result decides whether WorkManager treats the run as succeeded, failed or to
     * be retried.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        return@withContext OnStreetTicketSyncCoroutine(this@OnStreetTicketSyncWorker)
    }
}
