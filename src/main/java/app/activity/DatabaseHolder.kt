package app.activity

import android.content.Context
import android.util.Log
import android.view.View
import androidx.viewbinding.ViewBinding
import app.session2.SessionPrefs
import com.selvinor.enforcer.base_data.local.database.SelvinorEnforcerDatabase
import com.selvinor.enforcer.data.repository.OnStreetActivityRepoImpl
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.network.ServiceNonHeader
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The presenter of a screen: it holds the screen ([view], also read as [fragment] and [contract]), the
 * services and session it works with, and the subscriptions it starts ([compositeDisposable]), which the
 * screen disposes of when it goes away. The fragment's Hilt base builds it with the screen's inputs:
 * login (the database, to clear it after a forced logout), location selection (the header-less service,
 * to fetch the receipt logo) and the on-street activity list (the on-street repository).
 */
class DatabaseHolder : ViewBinding {

    lateinit var view: Any
    lateinit var service: Service
    lateinit var sessionPrefs: SessionPrefs
    lateinit var database: SelvinorEnforcerDatabase
    lateinit var serviceNonHeader: ServiceNonHeader
    lateinit var repository: OnStreetActivityRepoImpl

    val compositeDisposable = CompositeDisposable()

    val fragment: Any get() = view
    val contract: Any get() = view

    /**
     * The binding role: a layout's root and four of its views, in the order each screen's binding code
     * passes them; [kind] tells the layouts apart (2 is the entry gate's ticket sheet).
     */
    var kind: Int = -1
    lateinit var rootView: View
    lateinit var first: View
    lateinit var second: View
    lateinit var third: View
    lateinit var fourth: View

    constructor(view: Any, service: Service, sessionPrefs: SessionPrefs) {
        this.view = view
        this.service = service
        this.sessionPrefs = sessionPrefs
    }

    constructor(rootView: View, first: View, second: View, third: View, fourth: View, kind: Int) {
        this.rootView = rootView
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.kind = kind
    }

    override fun getRoot(): View = rootView

    constructor(view: Any, service: Service, database: SelvinorEnforcerDatabase, sessionPrefs: SessionPrefs) :
        this(view, service, sessionPrefs) {
        this.database = database
    }

    constructor(view: Any, service: Service, serviceNonHeader: ServiceNonHeader, sessionPrefs: SessionPrefs) :
        this(view, service, sessionPrefs) {
        this.serviceNonHeader = serviceNonHeader
    }

    constructor(view: Any, service: Service, repository: OnStreetActivityRepoImpl, sessionPrefs: SessionPrefs) :
        this(view, service, sessionPrefs) {
        this.repository = repository
    }

    /**
     * Downloads the location's receipt logo from [url] into the app's pictures folder
     * (owner_receipt_logo.png), where the receipt printers read it. A location without a logo URL
     * leaves the earlier file in place.
     */
    fun cacheLocation(context: Context, url: String?) {
        if (url.isNullOrBlank()) return
        compositeDisposable.add(
            serviceNonHeader.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .subscribe({ response -> DispatchFunction(context, 0).invoke(response) },
                    { error -> Log.w("DatabaseHolder", "Receipt logo download failed", error) })
        )
    }
}
