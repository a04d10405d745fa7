package app.paymentapproved

import app.factory.ActivityComponentHolder
import app.factory.AppComponent
import app.ticket.OfflineStatusHolder
import app.ticket.Ticket
import com.selvinor.enforcer.network.Service
import javax.inject.Provider
import sync.worker.WorkScheduler

/*
 * What the payment-approved screen reads from its fragment component and from the ticket it falls
 * back to, under the names it reads them by.
 */

/** The application (singleton) component the fragment component was built from. */
val ActivityComponentHolder.singletonComponent: AppComponent get() = appComponent

fun AppComponent.service(): Service = createService()

/** The work scheduler the presenter enqueues the ticket work with (binding key 13). */
val AppComponent.presenterDependencyProvider: Provider<WorkScheduler>
    get() = Provider { tokenStore.get() as WorkScheduler }

/** The session preferences, fetched (and so created) while the fragment is injected. */
val AppComponent.fragmentDependencyProvider: Provider<Any> get() = sessionPrefsProvider

val AppComponent.ticketManagerProvider: Provider<OfflineStatusHolder>
    get() = Provider { offlineStatusHolder.get() as OfflineStatusHolder }

val Ticket.amount: Int get() = price

val Ticket.locationName: String get() = location

/** The ticket's last update, in milliseconds since the epoch. */
val Ticket.timestamp: Long get() = updated_at
