/*
 * Creates WorkManager workers for HiltWorkerFactory, choosing the worker class by a numeric id
 * that ProviderSwitch keys 1 and 7 to 11 pass in. Each create() call gathers fresh repositories,
 * services and DAOs through AppComponent helpers, so only the database and the Retrofit are shared
 * between workers. The enclosing ProviderSwitch is kept only to reach its AppComponent.
 */
package app.factory

import android.content.Context
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.data.db.database.TicketDatabaseImpl
import com.selvinor.enforcer.report.ReportSyncWorker
import com.selvinor.enforcer.worker.OnStreetTicketDoneWorker
import com.selvinor.enforcer.worker.OnStreetTicketSyncWorker
import com.selvinor.enforcer.worker.ParkingSlipSyncWorker
import com.selvinor.enforcer.worker.TicketWorker
import com.selvinor.enforcer.worker.UpdateParkingSlipWorker
import payment.resolve.PaymentStatusResolver

// id selects which worker this factory creates.
class WorkerFactory(val component: ProviderSwitch, val id: Int) :
	WorkerAssistedFactory<ListenableWorker> {
	/**
	 * Called on each worker start, so every run gets new repository objects rather than ones kept
	 * from an earlier run.
	 */
	override fun create(context: Context, workerParameters: WorkerParameters) = when (id) {
		0 -> run {
			val service = AppComponent.createOnStreetActivityRepo(component.component)
			OnStreetTicketDoneWorker(context, workerParameters, service)
		}

		1 -> run {
			val onStreetActivityRepo = AppComponent.createOnStreetActivityRepo(component.component)
			OnStreetTicketSyncWorker(
				context, workerParameters, onStreetActivityRepo
			)
		}

		2 -> run {
			val parkingSlipRepo = AppComponent.createParkingSlipRepo(component.component)
			ParkingSlipSyncWorker(context, workerParameters, parkingSlipRepo)
		}

		// Builds two ReportRequestHelper instances, one inside createUploadImageRepo and one here,
		// and gives both to the resolver.
		3 -> run {
			val scoped = component.component

			val messageHelper = scoped.createUploadImageRepo()
			val callback = scoped.createReportRepo()

			val paymentStatusResolver = PaymentStatusResolver(messageHelper, callback)

			ReportSyncWorker(context, workerParameters, paymentStatusResolver)
		}

		4 -> run {
			val scoped = component.component

			val service = scoped.createService()
			val local = scoped.database.get() as SelvinorEnforcerDatabase
			// TicketWorker takes a Service proxy and a TicketDatabaseImpl over the on-street
			// request DAO rather than a repository.
			val callback = local.getOnStreetRequestDao()

			val ticketDatabase = TicketDatabaseImpl(callback)

			TicketWorker(context, workerParameters, service, ticketDatabase)
		}

		else -> run {
			// Covers id 5 and also any id outside 0 to 5, which yields UpdateParkingSlipWorker
			// instead of an error.
			val onStreetActivityRepo = AppComponent.createParkingSlipRepo(component.component)
			UpdateParkingSlipWorker(context, workerParameters, onStreetActivityRepo)
		}

	}
}
