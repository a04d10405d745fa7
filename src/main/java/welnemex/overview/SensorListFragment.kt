/*
 * Shows a paged list of parking sensors under two summary totals and opens a sensor's details when
 * its row is tapped. onCreateView verifies the layout and fills binding. onActivityCreated sets up
 * the list, its adapter, pull-to-refresh and load-more. onResume clears the presenter's
 * subscriptions, requests page 1 and the summary, and subscribes to row taps; onStop clears the
 * subscriptions again. Paging state lives in currentPage and totalPages, which this class resets
 * and checks and SensorActionHandler advances as pages arrive.
 */
package welnemex.overview

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.FcmSenderBinding
import app.language.OnstreetActivityDao
import app.reservation.LoadMoreListener
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.WelneMexRequest
import com.selvinor.enforcer.data.repository.CallbackAdapter
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.util.font.GothamTextView

class SensorListFragment : InjectableFragment(), SensorListView {

    /**
     * Set in onCreateView and nulled in onDestroy; code that reads it with !! outside that span
     * throws.
     */
    var binding: FcmSenderBinding? = null
    /**
     * Assigned by InjectableFragment.inject during attach, before any lifecycle method here uses
     * it.
     */
    lateinit var presenter: OnstreetActivityDao
    /**
     * The request most recently passed to fetchParkingSensors.
     */
    var lastRequest: WelneMexRequest? = null
    private lateinit var welneMexAdapter: SensorAdapter
    /**
     * The next 1-based page to request. It is reset to 1 by refresh and resume and advanced by
     * SensorActionHandler for each non-empty page.
     */
    var currentPage = 1
    val pageSize = 20
    /**
     * Stays 0 until a non-empty page arrives, so load-more does nothing before then: currentPage 1
     * > 0 returns at once.
     */
    var totalPages = 0

    /**
     * Runs after onCreateView, so binding is already set, and before onResume, which needs the
     * adapter created here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (binding!!.addAutoMetadata as RecyclerView).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        welneMexAdapter = SensorAdapter()
        (binding!!.addAutoMetadata as RecyclerView).adapter = welneMexAdapter
        (binding!!.build as SwipeRefreshLayout).setOnRefreshListener {
            currentPage = 1
            val request = WelneMexRequest(currentPage, pageSize)
            lastRequest = request
            presenter.fetchParkingSensors(request)
        }

        welneMexAdapter.listener = object : LoadMoreListener{
            override fun onLoadMore() {
                // Only while pages remain (totalPages comes with each page that had rows)
                if (currentPage > totalPages) return
                // Example: after page 1 reports totalPages 3, currentPage is 2 and this asks for
                // page 2 of 20 rows. After page 3, currentPage is 4, which exceeds 3, so requests
                // stop.
                val request = WelneMexRequest(currentPage, pageSize)
                lastRequest = request
                presenter.fetchParkingSensors(request)
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false; the fragment manager adds the returned root to the container.
        val view = inflater.inflate(R.layout.fragment_parking_sensor, container, false)
        // Every layout view is required; the first missing one is reported by name
        var missingId = R.id.guideline
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
            missingId = R.id.no_data_group
            if (ViewBindings.findChildViewById<Group>(view, R.id.no_data_group) != null) {
                missingId = R.id.no_data_image
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.no_data_image) != null) {
                    missingId = R.id.parking_sensor_background
                    if (ViewBindings.findChildViewById<View>(view, R.id.parking_sensor_background) != null) {
                        missingId = R.id.parking_sensor_divider
                        if (ViewBindings.findChildViewById<View>(view, R.id.parking_sensor_divider) != null) {
                            missingId = R.id.parking_sensor_divider_bottom
                            if (ViewBindings.findChildViewById<View>(view, R.id.parking_sensor_divider_bottom) != null) {
                                missingId = R.id.parking_sensor_progress
                                val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.parking_sensor_progress)
                                if (progressBar != null) {
                                    missingId = R.id.parking_sensor_recycler
                                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.parking_sensor_recycler)
                                    if (recyclerView != null) {
                                        missingId = R.id.parking_sensor_refresh
                                        val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view,
                                            R.id.parking_sensor_refresh)
                                        if (swipeRefresh != null) {
                                            missingId = R.id.parking_sensor_total
                                            val totalSensorText = ViewBindings.findChildViewById<GothamTextView>(view,
                                                R.id.parking_sensor_total)
                                            if (totalSensorText != null) {
                                                missingId = R.id.parking_sensor_total_label
                                                if (ViewBindings.findChildViewById<GothamTextView>(view,
                                                        R.id.parking_sensor_total_label) != null) {
                                                    missingId = R.id.parking_sensor_total_maintain
                                                    val totalMaintainText = ViewBindings.findChildViewById<GothamTextView>(view,
                                                        R.id.parking_sensor_total_maintain)
                                                    if (totalMaintainText != null) {
                                                        missingId = R.id.parking_sensor_total_maintain_label
                                                        if (ViewBindings.findChildViewById<GothamTextView>(view,
                                                                R.id.parking_sensor_total_maintain_label) != null) {
                                                            missingId = R.id.title_text
                                                            if (ViewBindings.findChildViewById<TextView>(view,
                                                                    R.id.title_text) != null) {
                                                                val root = view as ConstraintLayout
                                                                // Only the views the screen updates are kept. The
                                                                // others are just checked to exist. The slots: y the
                                                                // progress bar, addAutoMetadata the list, build the
                                                                // refresh layout, sendMessage and add the two totals.
                                                                binding = FcmSenderBinding(root, progressBar, recyclerView,
                                                                    swipeRefresh, totalSensorText, totalMaintainText, 2)
                                                                return root
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails. missingId holds the id checked last, which is the missing
        // one.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Destroying this fragment also finishes its host activity. binding is dropped after the
     * superclass call.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.finish()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (presenter.subscriptions as CompositeDisposable).clear()
        // Each resume reloads from page 1, replacing whatever rows were shown.
        currentPage = 1
        val request = WelneMexRequest(1, pageSize)
        lastRequest = request
        presenter.fetchParkingSensors(request)

        // Load the sensor summary, showing progress until it finishes
        val summary = (presenter.service as Service).getListOfWelneMexSummary().observeOn(AndroidSchedulers.mainThread())
        val scheduler = Schedulers.io()
        val scheduledSummary = summary.subscribeOn(scheduler).unsubscribeOn(scheduler)
        // Handler kinds: 1 shows the progress bar on subscribe, 2 fills the totals on success and
        // 3 shows the error. HideLoadingAction type 0 hides the progress bar.
        val onSubscribe = CallbackAdapter(3, SensorActionHandler(presenter, 1))
        val onFinish = HideLoadingAction(presenter, 0)
        val onSuccess = CallbackAdapter(4, SensorActionHandler(presenter, 2))
        val onError = CallbackAdapter(5, SensorActionHandler(presenter, 3))
        // The observer is itself the Disposable for this subscription, which is why it is added to
        // subscriptions below.
        val summaryObserver = ConsumerSingleObserver(onSuccess, onError)
        // Fatal errors are rethrown; any other subscribe failure is wrapped in a NullPointerException
        try {
            // doFinally runs after success, error or disposal, so the progress bar is hidden even
            // when onStop cancels the request.
            val finishObserver = scheduledSummary.doOnSubscribe(onSubscribe).doFinally(onFinish)
            try {
                finishObserver.subscribe(summaryObserver)
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                val failure = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            Exceptions.throwIfFatal(e)
            val failure = NullPointerException("subscribeActual failed")
            failure.initCause(e)
            throw failure
        }
        val disposables = presenter.subscriptions as CompositeDisposable
        // Once added, onStop and the next onResume can cancel the summary request.
        disposables.add(summaryObserver)
        val adapter = (presenter.holder as SensorListFragment).getWelneMexAdapter()
        // Row taps go to kind 6, which opens the details screen. An error on the subject goes to
        // kind 7, which falls to the handler's error branch. This is subscribed anew on each
        // resume after the clear, so only one such click subscription is active at a time.
        disposables.add(
            adapter.publishSubject.subscribe(
                CallbackAdapter(9, SensorActionHandler(presenter, 6)),
                CallbackAdapter(2, SensorActionHandler(presenter, 7))
            )
        )
    }

    /**
     * Drops the summary and click subscriptions while the screen is hidden; onResume makes them
     * again.
     */
    override fun onStop() {
        super.onStop()
        (presenter.subscriptions as CompositeDisposable).clear()
    }

    /**
     * welneMexAdapter is lateinit, so calling this before onActivityCreated throws
     * UninitializedPropertyAccessException.
     */
    fun getWelneMexAdapter(): SensorAdapter{
        return welneMexAdapter
    }
}
