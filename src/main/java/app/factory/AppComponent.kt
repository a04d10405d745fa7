package app.factory

import app.callback.ClickCallback
import app.core.PsamCardReader
import app.data.local.Consumer
import app.data.local.ReportStore
import app.di.ComponentFactory
import app.notification.MultiTypeHandler
import app.report.helpers.ReportRequestHelper
import app.upload.UploadImageRepository
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.common_data.uploadimage.UploadImageRemoteSource
import com.selvinor.enforcer.data.db.database.ParkingSlipDatabaseImpl
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.data.repository.ParkingSlipRepoImpl
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.quickbook.data.QuickBookRemoteSource
import com.selvinor.enforcer.report.data.ReportRemoteSource
import com.selvinor.enforcer.util.EnforcerGateway
import retrofit2.Retrofit

/**
 * Every binding is built by a ProviderSwitch with providerId 1. The key picks what is built; see
 * ProviderSwitch for the key-to-type mapping.
 */
class AppComponent(val appScope: K.b_2, val module: PsamCardReader) : HomeAdapter, a5.a_2, d5.d_2, d5.k, f5.a_2 {
	val self = this as AppComponent
	val sharedPreferencesManager: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 0, 1))
	val loggingInterceptor: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 4, 1))
	val database: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 6, 1))
	val headerInterceptor: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 5, 1))
	val okHttpClient: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 3, 1))
	val retrofit: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 2, 1))
	/**
	 * Keys 1 and 7 to 11 produce WorkerFactory instances. These use the g5.b_2.a wrapper instead
	 * of g5.a_2.b.
	 */
	val onStreetTicketDoneFactory: M5.a_2<Any> = g5.b_2.a(ProviderSwitch(
		self, 1, 1))
	val onStreetTicketSyncFactory: M5.a_2<Any> = g5.b_2.a(ProviderSwitch(
		self, 7, 1))
	val parkingSlipSyncFactory: M5.a_2<Any> = g5.b_2.a(ProviderSwitch(
		self, 8, 1))
	val reportSyncFactory: M5.a_2<Any> = g5.b_2.a(ProviderSwitch(
		self, 9, 1))
	val ticketWorkerFactory: M5.a_2<Any> = g5.b_2.a(ProviderSwitch(
		self, 10, 1))
	val updateParkingSlipFactory: M5.a_2<Any> = g5.b_2.a(
		ProviderSwitch(self, 11, 1))
	/**
	 * Key 12 yields a Retrofit whose client has no AuthInterceptor.
	 */
	val loggingRetrofit: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 12, 1))
	val tokenStore: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(self, 13, 1))
	val offlineStatusHolder: M5.a_2<Any> = g5.a_2.b(ProviderSwitch(
		self, 14, 1))

	companion object {
		// Each call creates a new Service and a new repo. All three DAOs come from the same
		// database binding.
		fun createOnStreetActivityRepo(component: AppComponent): OnStreetActivityRepoImpl {
			val service = component.createService()
			val context = component.appScope.m
			val userDao = run {
				val local = component.database.get() as SelvinorEnforcerDatabase
				local.getTicketDao()
			}
			val netSalesDao = run {
				val local = component.database.get() as SelvinorEnforcerDatabase
				local.getNetSalesDao()
			}
			val parkingSlipDao = component.getSlipDao()
			val reportDao = run {
				val local = component.database.get() as SelvinorEnforcerDatabase
				local.getReportDao()
			}
			return OnStreetActivityRepoImpl(
				service, context, userDao, netSalesDao, parkingSlipDao, reportDao
			)
		}

		// Both DAOs come from the same database binding. The database is fetched twice but is the
		// same binding.
		fun createParkingSlipRepo(component: AppComponent): ParkingSlipRepoImpl {
			return ParkingSlipRepoImpl(component.createService(), run {
				val h2parkingdate = component.database.get() as SelvinorEnforcerDatabase
				val h2paymentdate = component.database.get() as SelvinorEnforcerDatabase
				ParkingSlipDatabaseImpl(
					h2parkingdate.getOnStreetDao(), h2paymentdate.getParkingSlipPaymentDao()
				)
			})
		}

		fun createQuickBookHelper(component: AppComponent): EnforcerGateway {
			// This uses the authenticated retrofit (key 2), not loggingRetrofit.
			val selvinorApi = component.retrofit.get() as Retrofit
			val apiSource = selvinorApi.create(QuickBookRemoteSource::class.java)
			return EnforcerGateway(apiSource, 16)
		}
	}

	fun createImageStore(): MultiTypeHandler {
		return MultiTypeHandler(ComponentFactory(this.appScope.m, 0), 10)
	}

	/**
	 * Each call builds a new ReportRequestHelper, a new MultiTypeHandler and a new upload service.
	 */
	fun createUploadImageRepo(): ReportStore {
		return ReportStore(
			createReportRepo(),
			ClickCallback(UploadImageRepository(
				(this.retrofit.get() as Retrofit).create(UploadImageRemoteSource::class.java)
			), 18),
			createImageStore(),
			17
		)
	}

	fun getSlipDao(): Consumer {
		return run {
			val local = this.database.get() as SelvinorEnforcerDatabase
			local.getParkingSlipDao()
		}
	}

	fun createReportRepo(): ReportRequestHelper {
		return ReportRequestHelper(
			12,
			(this.retrofit.get() as Retrofit).create(ReportRemoteSource::class.java),
			run {
				val component = this.database.get() as SelvinorEnforcerDatabase
				component.getReportSyncDao()
			}
		)
	}

	/**
	 * Retrofit builds a new service proxy on every call.
	 */
	fun createService(): Service {
		return (this.retrofit.get() as Retrofit).create(Service::class.java)
	}
}
