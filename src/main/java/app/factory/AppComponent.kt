/*
 * Builds the application's dependency graph by hand for Hilt: each field wraps a ProviderSwitch
 * key in DoubleCheck or SingleCheck, so a binding is created on its first get() and then reused.
 * Factory methods combine these singletons (the Room database and the Retrofit built from the
 * shared OkHttpClient) into fresh repositories, DAOs and Retrofit service proxies on every call.
 * WorkerFactory reaches those methods through ProviderSwitch.component. The fields capture the
 * component itself, so get() on them is only usable once construction has finished.
 */
package app.factory

import app.callback.ClickCallback
import app.core.PsamCardReader
import app.data.local.Consumer
import app.data.local.ReportStore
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
import androidx.hilt.work.HiltWorkerFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import app.session2.SessionPrefs
import com.selvinor.enforcer.presentation.SelvinorApplication
import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.SingleCheck
import javax.inject.Provider

/**
 * Root component: it injects the application, hands out activity-retained and service component
 * builders, and owns every application-scoped provider.
 */
class AppComponent(val appScope: ApplicationContextModule, val module: PsamCardReader) : HomeAdapter, FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint, GeneratedComponent {
	val self = this as AppComponent
	/**
	 * Key 0 with providerId 1 builds SessionPrefs; DoubleCheck gives one instance, created under a
	 * lock on first get().
	 */
	val sharedPreferencesManager: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 0, 1))
	/**
	 * The same binding as sharedPreferencesManager, under the name the injectors read it by.
	 */
	@JvmField
	val sessionPrefsProvider: Provider<Any> = sharedPreferencesManager
	val loggingInterceptor: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 4, 1))
	val database: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 6, 1))
	val headerInterceptor: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 5, 1))
	/**
	 * Key 3: the OkHttpClient; its get() first pulls loggingInterceptor (key 4) and
	 * headerInterceptor (key 5).
	 */
	val okHttpClient: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 3, 1))
	/**
	 * Key 2: the main Retrofit; resolving it runs the chain retrofit to okHttpClient to the two
	 * interceptors, and the header interceptor in turn pulls SessionPrefs, the database and the
	 * slip DAO.
	 */
	val retrofit: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 2, 1))
	/**
	 * Keys 1 and 7 to 11 produce WorkerFactory instances. These use the SingleCheck wrapper instead
	 * of DoubleCheck.
	 */
	val onStreetTicketDoneFactory: Provider<Any> = SingleCheck.provider(ProviderSwitch(
		self, 1, 1))
	val onStreetTicketSyncFactory: Provider<Any> = SingleCheck.provider(ProviderSwitch(
		self, 7, 1))
	val parkingSlipSyncFactory: Provider<Any> = SingleCheck.provider(ProviderSwitch(
		self, 8, 1))
	val reportSyncFactory: Provider<Any> = SingleCheck.provider(ProviderSwitch(
		self, 9, 1))
	val ticketWorkerFactory: Provider<Any> = SingleCheck.provider(ProviderSwitch(
		self, 10, 1))
	/**
	 * Key 11 reaches WorkerFactory id 5, which the else branch there turns into
	 * UpdateParkingSlipWorker.
	 */
	val updateParkingSlipFactory: Provider<Any> = SingleCheck.provider(
		ProviderSwitch(self, 11, 1))
	/**
	 * Key 12: a second Retrofit whose client carries only the logging interceptor, so its calls do
	 * not pass through AuthInterceptor.
	 */
	val loggingRetrofit: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 12, 1))
	/**
	 * Key 13 builds a WorkScheduler, which payment receiver key 2 reads through this field.
	 */
	val tokenStore: Provider<Any> = DoubleCheck.provider(ProviderSwitch(self, 13, 1))
	/**
	 * Key 14 builds an OfflineStatusHolder.
	 */
	val offlineStatusHolder: Provider<Any> = DoubleCheck.provider(ProviderSwitch(
		self, 14, 1))

	companion object {
		// Static so WorkerFactory can call it. Every call returns a new repository with a new
		// Service proxy, but the three DAOs come from the single database instance.
		fun createOnStreetActivityRepo(component: AppComponent): OnStreetActivityRepoImpl {
			val service = component.createService()
			val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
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

		// The two database.get() calls return the same DoubleCheck-cached database, so both DAOs
		// belong to one Room instance.
		fun createParkingSlipRepo(component: AppComponent): ParkingSlipRepoImpl {
			return ParkingSlipRepoImpl(component.createService(), run {
				val h2parkingdate = component.database.get() as SelvinorEnforcerDatabase
				val h2paymentdate = component.database.get() as SelvinorEnforcerDatabase
				ParkingSlipDatabaseImpl(
					h2parkingdate.getOnStreetDao(), h2paymentdate.getParkingSlipPaymentDao()
				)
			})
		}

		// Builds a fresh remote source from the main Retrofit on each call, so it shares that
		// client's interceptors.
		fun createQuickBookHelper(component: AppComponent): EnforcerGateway {
			val selvinorApi = component.retrofit.get() as Retrofit
			val apiSource = selvinorApi.create(QuickBookRemoteSource::class.java)
			return EnforcerGateway(apiSource, 16)
		}
	}

	/**
	 * Each call creates a new MultiTypeHandler; nothing here caches it.
	 */
	fun createImageStore(): MultiTypeHandler {
		return MultiTypeHandler(ApplicationContextModule_ProvideContextFactory.provideContext(this.appScope), 10)
	}

	/**
	 * Calls createReportRepo internally, so a worker that also calls createReportRepo holds two
	 * separate helpers over the same report-sync DAO and Retrofit.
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

	/**
	 * Returns the parking-slip DAO typed as Consumer; both the activity repository and
	 * AuthInterceptor (key 5) take it from here.
	 */
	fun getSlipDao(): Consumer {
		return run {
			val local = this.database.get() as SelvinorEnforcerDatabase
			local.getParkingSlipDao()
		}
	}

	/**
	 * The Retrofit proxy and the DAO are new per call; only the database and Retrofit behind them
	 * are shared.
	 */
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
	 * Retrofit.create returns a new proxy on every call, backed by the shared OkHttpClient.
	 */
	fun createService(): Service {
		return (this.retrofit.get() as Retrofit).create(Service::class.java)
	}

	/**
	 * Member injection of the application (Hilt's injectSelvinorApplication): the session preferences and
	 * the worker factory, which maps each @HiltWorker class name to its assisted factory.
	 */
	override fun injectSelvinorApplication(selvinorApplication: SelvinorApplication) {
		selvinorApplication.sharedPreferencesManager = sharedPreferencesManager.get() as SessionPrefs
		// HiltWorkerFactory looks each worker up by its fully qualified class name in the map
		// below.
		selvinorApplication.workerFactory = HiltWorkerFactory(workerFactoryProviders())
	}

	/**
	 * The cast is unchecked because the fields are typed Provider<Any>. A key must match the
	 * worker's class name exactly, or this map offers no factory for that worker.
	 */
	@Suppress("UNCHECKED_CAST")
	fun workerFactoryProviders(): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = mapOf(
		"com.selvinor.enforcer.worker.OnStreetTicketDoneWorker" to onStreetTicketDoneFactory,
		"com.selvinor.enforcer.worker.OnStreetTicketSyncWorker" to onStreetTicketSyncFactory,
		"com.selvinor.enforcer.worker.ParkingSlipSyncWorker" to parkingSlipSyncFactory,
		"com.selvinor.enforcer.report.ReportSyncWorker" to reportSyncFactory,
		"com.selvinor.enforcer.worker.TicketWorker" to ticketWorkerFactory,
		"com.selvinor.enforcer.worker.UpdateParkingSlipWorker" to updateParkingSlipFactory
	) as Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>>

	/**
	 * Nothing turns Hilt's fragment getContext() fix off, so the set is empty.
	 */
	override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

	/**
	 * Each call returns a new builder bound to this component, so child components can reach its
	 * singletons.
	 */
	override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
		ActivityRetainedComponentImpl.Builder(this)

	/**
	 * Like retainedComponentBuilder, a new builder per call, bound to this component.
	 */
	override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentImpl.Builder(this)
}
