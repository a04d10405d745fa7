package app.onstreet2

import com.selvinor.enforcer.presentation.sync_on_street.SyncOnStreetDataViewModel

/** Starts the on-street payments sync of [viewModel] (the sync screen's retry). */
fun SyncOnStreetPaymentsCoroutine(viewModel: SyncOnStreetDataViewModel) = viewModel.syncOnStreetPayments()
