/*
 * A WorkManager job built by Hilt that runs the report sync as a coroutine on the IO dispatcher
 * and returns whatever Result reportSyncCoroutine gives back.
 */
package com.selvinor.enforcer.report

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.report.reportSyncCoroutine
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.resolve.PaymentStatusResolver

@HiltWorker
class ReportSyncWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted params: WorkerParameters,
  val syncReportToServerUseCase: PaymentStatusResolver
) : CoroutineWorker(appContext, params) {

  // Runs the report sync off the main thread; a failed upload asks WorkManager to retry.
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    reportSyncCoroutine(this@ReportSyncWorker)
  }
}
