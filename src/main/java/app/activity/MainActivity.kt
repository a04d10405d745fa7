package app.activity

import android.util.Log
import app.home.HomeFragment
import app.home.MembershipResultHandler
import app.session2.SessionPrefs
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The home dashboard's presenter (not an activity): it loads the data cut-off note and the on-street
 * earnings summary for [view] (the HomeFragment) and keeps its subscriptions in [disposables], which
 * the fragment disposes of in onDestroy.
 */
class MainActivity(val view: Any, val service: Service, val session: SessionPrefs) {

    val disposables = CompositeDisposable()

    /**
     * Since when the dashboard's transaction data is recorded, as the server reports it; empty until
     * the cut-off info has loaded.
     */
    var cutOffTime: String = ""

    /**
     * The cut-off under the name the cut-off result handler writes it by (the server's label).
     */
    var cutOffLabel: String
        get() = cutOffTime
        set(value) {
            cutOffTime = value
        }

    /**
     * GET onstreet/v1/on-streets/enforcer/cutoff/info. The question mark that explains the cut-off is
     * shown only once the server has given a start time.
     */
    fun loadData() {
        val fragment = view as HomeFragment
        disposables.add(
            service.getCutOffInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val startTime = if (response.isSuccessful) response.body()?.startTime else null
                    cutOffTime = startTime.orEmpty()
                    fragment.setQuestionMarkVisible(cutOffTime.isNotEmpty())
                }, { error ->
                    Log.w("MainActivity", "Cut-off info failed", error)
                    fragment.setQuestionMarkVisible(false)
                })
        )
    }

    /**
     * GET onstreet/v1/on-streets/enforcer/summary-earnings (operators only). The summary texts show "-"
     * until the answer arrives; the on-street count then shows the day's number of transactions.
     */
    fun loadSummary() {
        val fragment = view as HomeFragment
        if (!fragment.isOperator()) return
        fragment.clearSummaryTexts()
        disposables.add(
            service.getSummaryEarnings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val summary = if (response.isSuccessful) response.body() else null
                    if (summary != null) {
                        fragment.binding.onStreetCountText.text = (summary.totalTransactions ?: 0L).toString()
                    }
                }, { error ->
                    Log.w("MainActivity", "Summary earnings failed", error)
                })
        )
    }

    /**
     * A member card read while the scan-card sheet is open: its parking is checked out.
     */
    fun onBottomSheetTagChanged(tagId: String) {
        MembershipResultHandler(this, 6)(tagId)
    }
}
