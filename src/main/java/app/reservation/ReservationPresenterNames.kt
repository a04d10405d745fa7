package app.reservation

import app.data.local.ReportStore
import app.factory.AppComponent
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/*
 * The reservation presenter's parts under the names the list screen reads them by: ReportStore of
 * kind 25 holds the view first, the service second and the subscriptions third.
 */
internal val ReportStore.view: Any? get() = first
internal val ReportStore.service: Service get() = second as Service
internal val ReportStore.compositeDisposable: CompositeDisposable get() = third as CompositeDisposable

// CompositeDisposable's add and clear under their short names
internal fun CompositeDisposable.a(disposable: Disposable): Boolean = add(disposable)
internal fun CompositeDisposable.c() = clear()

// The singleton component's service and session-preferences provider under the names the Hilt base reads
internal fun AppComponent.service(): Service = createService()
internal val AppComponent.sharedPreferencesManagerProvider get() = sharedPreferencesManager
