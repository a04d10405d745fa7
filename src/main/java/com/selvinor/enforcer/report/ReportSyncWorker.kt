package com.selvinor.enforcer.report

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import payment.resolve.PaymentStatusResolver

/**
 * Hilt injects the use case, while WorkManager supplies the context and parameters through
 * assisted injection.
 */
@HiltWorker
class ReportSyncWorker @AssistedInject constructor(
  @Assisted appContext: Context,
  @Assisted params: WorkerParameters,
  private val syncReportToServerUseCase: PaymentStatusResolver
) : CoroutineWorker(appContext, params) {

  // Runs the report sync off the main thread.
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    syncReportToServerUseCase()
    // Success is returned whenever the call returns, so this worker never asks WorkManager to
    // retry.
    Result.success()
  }
}
