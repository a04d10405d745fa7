/*
 * Turns an integer key into the object behind one binding, building a new instance on every get().
 * Any reuse comes from the DoubleCheck or SingleCheck wrapper that AppComponent places around it.
 * Several keys read other bindings back through the component's fields, so one get() can build a
 * whole chain, such as Retrofit, then OkHttpClient, then the interceptors. Worker keys return a
 * WorkerFactory that holds this switch, which is how workers reach the component.
 */
package app.factory

import android.content.Context
import androidx.room.Room
import app.config.KreditPintarConfig
import app.database.migrations.Migration10To11
import app.database.migrations.Migration11To12
import app.database.migrations.Migration12To13
import app.database.migrations.Migration13To14
import app.database.migrations.Migration14To15
import app.database.migrations.Migration15To16
import app.database.migrations.Migration4To5
import app.database.migrations.Migration5To6
import app.database.migrations.Migration6To7
import app.database.migrations.Migration7To8
import app.database.migrations.Migration8To9
import app.database.migrations.Migration9To10
import app.payment.receiver.DigitalTicketPaymentReceiver
import app.payment.receiver.NoOpModule
import app.payment.receiver.OnStreetPaymentReceiver
import app.payment.receiver.TeltaToReceiver
import app.session2.SessionPrefs
import app.ticket.OfflineStatusHolder
import app.ticket.Ticket
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.base_data.remote.AuthInterceptor
import com.selvinor.enforcer.data.model.Status
import com.google.gson.GsonBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sync.worker.WorkScheduler

// providerId 0 builds the payment receivers, any other value the application-wide bindings; key selects the binding.
class ProviderSwitch(val component: AppComponent, val key: Int, val providerId: Int) : Provider<Any> {
	/**
	 * An unknown key in either branch throws AssertionError instead of returning null.
	 */
	override fun get() = when(providerId) {

		// Every payment receiver takes the application context and the shared SessionPrefs
		// instance.
		0 -> when(key) {
			0 -> {
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				val sessionPrefs = component.sharedPreferencesManager.get() as SessionPrefs
				DigitalTicketPaymentReceiver(context, sessionPrefs)
			}
			1 -> {
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				val sessionPrefs = component.sharedPreferencesManager.get() as SessionPrefs
				OnStreetPaymentReceiver(context, sessionPrefs)
			}
			2 -> {
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				val sessionPrefs = component.sharedPreferencesManager.get() as SessionPrefs
				// Reads tokenStore, which key 13 builds as a WorkScheduler.
				val workScheduler = component.tokenStore.get() as WorkScheduler
				TeltaToReceiver(context, sessionPrefs, workScheduler)
			}
			3 -> NoOpModule(ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope))
			else -> throw AssertionError(key)
		}

		else -> when(key) {
			0 -> {
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				// Private preferences file for this app, keyed by a fixed name, so every
				// SessionPrefs instance sees the same stored values.
				val sharedPreferences = context.getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)
				SessionPrefs(sharedPreferences, context)
			}
			// Key 1 maps to worker id 0. Passing this switch lets the factory reach the component
			// later, when a worker is created.
			1 -> WorkerFactory(this, 0)
			2 -> {
				val scopeRegistrySet = component.okHttpClient.get() as OkHttpClient
				run {
					// Unlike key 12, this builder also turns HTML escaping off before building the
					// Gson instance.
					val builder = GsonBuilder()
					builder.disableHtmlEscaping()
					// Null fields are written as JSON nulls, so a field such as {"note": null} is
					// sent instead of being dropped.
					builder.serializeNulls()
					Retrofit.Builder().baseUrl("https://ms.selvinor.app/").addConverterFactory(
						GsonConverterFactory.create(
							builder.create()
						)
					).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(
						scopeRegistrySet
					).build()
				}
			}
			3 -> {
				val loggingInterceptor = component.loggingInterceptor.get() as HttpLoggingInterceptor
				val headerInterceptor = component.headerInterceptor.get() as AuthInterceptor
				val okhttpBuilder = OkHttpClient.Builder()
				// Application interceptors run in the order they are added, so the logger sees
				// each request before AuthInterceptor changes it.
				okhttpBuilder.addInterceptor(loggingInterceptor)
				okhttpBuilder.addInterceptor(headerInterceptor)
				okhttpBuilder.build()
			}
			// BODY level logs request and response lines, headers and full bodies.
			4 -> HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
			5 -> {
				val sharedPreferencesManager = component.sharedPreferencesManager.get() as SessionPrefs
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				val brizzi = KreditPintarConfig(5)
				// Needs the database and the slip DAO, so building the HTTP client also opens the
				// Room database.
				AuthInterceptor(
					sharedPreferencesManager,
					context,
					component.database.get() as SelvinorEnforcerDatabase,
					component.getSlipDao(),
					brizzi
				)
			}
			6 -> {
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				// The migrations chain one version at a time: a file at version 9 runs 9→10 and so
				// on up to 15→16. A version with no migration starting from it, such as 3, is
				// dropped and rebuilt empty instead of failing, and queries are also allowed on
				// the main thread.
				Room.databaseBuilder(
					context, SelvinorEnforcerDatabase::class.java, "selvinor_enforcer.db"
				).addMigrations(Migration4To5(4, 5)).addMigrations(Migration5To6(5, 6)).addMigrations(
					Migration6To7(6, 7)
				).addMigrations(Migration7To8(7, 8)).addMigrations(Migration8To9(8, 9)).addMigrations(
					Migration9To10(9, 10)
				).addMigrations(
					Migration10To11(10, 11)
				).addMigrations(Migration11To12(11, 12)).addMigrations(Migration12To13(12, 13)).addMigrations(
					Migration13To14(13, 14)
				).addMigrations(
					Migration14To15(14, 15)
				).addMigrations(Migration15To16(15, 16)).allowMainThreadQueries()
					.fallbackToDestructiveMigration().build()
			}
			// Keys 7 to 11 map in order to worker ids 1 to 5.
			7 -> WorkerFactory(this, 1)
			8 -> WorkerFactory(this, 2)
			9 -> WorkerFactory(this, 3)
			10 -> WorkerFactory(this, 4)
			11 -> WorkerFactory(this, 5)
			12 -> {
				val scopeRegistrySet = component.loggingInterceptor.get() as HttpLoggingInterceptor
				run {
					// Uses the same base URL as key 2, but builds its own client instead of the
					// shared okHttpClient.
					val builder = Retrofit.Builder().baseUrl("https://ms.selvinor.app/")
					val builder2 = GsonBuilder()
					builder2.serializeNulls()
					builder.addConverterFactory(GsonConverterFactory.create(builder2.create()))
						.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
						.client(OkHttpClient.Builder().addInterceptor(scopeRegistrySet).build()).build()
				}
			}
			13 -> {
				val context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appScope)
				// Returns a new WorkScheduler built from the application context alone.
				WorkScheduler(context)
			}
			14 -> {
				run {
					component.sharedPreferencesManager.get() as SessionPrefs
					val holder = OfflineStatusHolder()
					// The seeded ticket takes its status from Status.OFFLINE, and every other
					// field set below is zero or an empty string.
					val status = Status.OFFLINE.toString()

					val ticket = Ticket()
					ticket.id = 0L
					ticket.updated_at = 0L
					ticket.type = 0
					ticket.plate_number = ""
					ticket.location = ""
					ticket.zone = ""
					ticket.price = 0
					ticket.note = ""
					ticket.duration = 0
					ticket.quantity = 0
					ticket.image_url = ""
					ticket.state = 0
					ticket.sync_state = 0
					ticket.reference = ""
					ticket.code = ""
					ticket.vehicle = ""
					ticket.status = status
					ticket.remarks = ""
					ticket.extra = ""

					holder.ticket = ticket
					holder
				}
			}

			else -> throw AssertionError(key)
		}
	}
}
