/*
 * Stores a new initialization for a non-empty value, stamped with the current time, inside a Room
 * transaction traced as a Sentry span. It then publishes the value and reloads the list.
 */
package app.ui.handlers

import B6.b_2
import androidx.lifecycle.viewModelScope
import androidx.room.RoomDatabase
import app.data.local.MultiEntityInsertAdapter
import app.parking.BniInitializationEntity
import com.selvinor.enforcer.presentation.bni_initialization.BniInitializationViewModel
import io.sentry.Sentry
import io.sentry.SpanStatus
import kotlinx.coroutines.launch
import z6.a_2
import z6.e_2
import z6.q_2
import z6.t_2

suspend fun saveInitialization(source: String?, viewModel: BniInitializationViewModel) {
    // Empty or null input writes nothing and only flags the value as missing, which the fragment
    // uses to dim the list.
    if (source == null || source.length == 0) {
        viewModel.bniValueMissing.value = true
        return
    }
    val insertUseCase = viewModel.insertUseCase
    val clock = a_2.system(q_2.systemDefault())
    val createdAt = t_2.ofInstant(e_2.ofEpochMilli(System.currentTimeMillis()), clock.zone)
        .format(b_2.ISO_OFFSET_DATE_TIME).toString()
    val dataSource = insertUseCase.dataSource
    val entities = arrayOf(BniInitializationEntity(0, source, createdAt))
    val dao = dataSource.dao

    // Traced as a Room query under the current Sentry span, if any.
    val parentSpan = Sentry.getSpan()
    val span = parentSpan?.startChild(
        "db.sql.room",
        "com.selvinor.enforcer.base_data.local.database.dao.BniInitializationDao"
    )
    val database = dao.secondary as RoomDatabase
    // The insert runs as a blocking transaction, which Room refuses inside a suspending one.
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
        (dao.primary as MultiEntityInsertAdapter).insert(entities)
        database.setTransactionSuccessful()
        span?.setStatus(SpanStatus.OK)
    } finally {
        // endTransaction rolls back unless setTransactionSuccessful ran, so a failed insert leaves
        // no row and its exception skips the steps below.
        database.endTransaction()
        span?.finish()
    }

    viewModel.pendingValue.value = source

    // Reload the list so it shows the new entry.
    viewModel.viewModelScope.launch {
        loadBniInitializations(viewModel)
    }
}
