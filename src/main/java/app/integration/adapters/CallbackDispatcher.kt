package app.integration.adapters

import activityhistory.ActivityHistoryFragment
import activityhistory.ActivityHistoryFragmentHolder
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.impl.WorkDatabase
import cache.CacheExecutor
import checkout.CheckoutHistoryEvent
import checkout.CheckoutStatusEvent
import checks.StateChecks
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.model.OnStreetTicketStatus
import com.selvinor.enforcer.data.model.TransactionType
import com.selvinor.enforcer.presentation.historydetails.HistoryDetailsActivity
import com.selvinor.enforcer.util.EnforcerUtils
import app.core.PsamCardReader
import app.base.DismissDialogListener
import app.presentation.extend.OnStreetExtendFormData
import functions.ItemConsumer
import functions.ItemMapper
import guard.GuardedSection
import historylist.HistoryListFragment
import io.sentry.B0_2
import io.sentry.C0_2
import app.language.LanguageDialogClickListener
import app.language.LanguageFragment
import app.language.OnstreetActivityDao
import app.util.ExtendLauncher
import app.hilt.OnStreetActivityFragment
import onstreetactivity.ParkingDetailsViewModelHolder
import parkingdetails.ParkingDetailsFormData
import parkingdetails.ReportListFragment
import reports.ReportViewHolder
import app.reservation.ReservationListFragment
import welnemex.details.WelneMexDetailsFragment
import welnemex.overview.SensorListFragment
import tasks.CompletableTask
import tasks.TaskCompleteListener
import tasks.TaskContinuation
import tasks.TaskSuccessListener
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared callback object; [kind] selects which behaviour each callback method runs on [target].
 */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) :
    TaskSuccessListener,
    TaskContinuation,
    TaskCompleteListener,
    ActivityResultCallback<Any?>,
    ItemConsumer,
    SwipeRefreshLayout.OnRefreshListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    InputConnectionCompat.OnCommitContentListener,
    SupportSQLiteOpenHelper.Factory,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    ItemMapper,
    C0_2,
    GuardedSection {

    // Reads the registration token from a completed RPC task's result bundle.
    @Throws(IOException::class)
    override fun then(task: CompletableTask): Any? {
        // The lock makes sure complete, canceled, exception and result are read as one consistent
        // snapshot of the task.
        val result = synchronized(task.lock) {
            // Precondition: this runs only on a finished task. An unfinished task fails the state
            // check instead of blocking.
            StateChecks.checkState(task.complete, "Task is not yet complete")
            if (task.canceled) {
                throw CancellationException("Task is already canceled.")
            }
            // An IOException is rethrown unchanged so callers keep the I/O type. Any other failure
            // is wrapped in RuntimeExecutionException.
            if (task.exception is IOException) {
                throw task.exception as IOException
            }
            val exception = task.exception
            if (exception != null) {
                throw RuntimeExecutionException(exception)
            }
            task.result
        }
        // A missing result bundle is reported the same way as an unusable response:
        // SERVICE_NOT_AVAILABLE.
        val bundle = result as Bundle?
        if (bundle == null) throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are checked in order: registration_id, then unregistered, then error. The first one
        // present decides the outcome.
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val error = bundle.getString("error")
                // The error "RST" becomes INSTANCE_ID_RESET. Any other error text becomes the
                // exception message as it stands.
                if ("RST" == error) throw IOException("INSTANCE_ID_RESET")
                if (error != null) throw IOException(error)
                // The fresh Throwable only supplies a stack trace for the log entry. This path is
                // reached when the bundle has none of the three keys.
                io.sentry.android.core.r_2.t(
                    "FirebaseMessaging",
                    "Unexpected response: $bundle",
                    Throwable()
                )
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    override fun accept(o1: Any?) {
        val receiver = target

        // Kind 6 handles checkout status events and kind 7 handles checkout history events. Every
        // other kind treats o1 as a language choice.
        when (this.kind) {
            6 -> {
                val view = receiver as ParkingDetailsViewModelHolder
                if (o1 is CheckoutStatusEvent) {
                    val b = o1
                    val b1 = b.response
                    // Only a non-null response with code 0 is acted on. Other events are dropped
                    // without feedback.
                    if (b1 != null && b.code == 0) {
                        // An ongoing ticket, compared case-insensitively, opens the extend form.
                        // Any other status opens the parking details form.
                        val f1 = b1.onStreetTicketStatus.equals(
                            OnStreetTicketStatus.ONGOING.toString(),
                            ignoreCase = true
                        )
                        val s = ""
                        if (f1) {
                            val fragment = view as OnStreetActivityFragment
                            val context3 = fragment.context
                            val onStreetExtendFormData = OnStreetExtendFormData(
                                TransactionType.EXTEND.toString(),
                                b1.onStreetTicketNumber.toString(),
                                b1.vehiclePlateNumberImage.toString(),
                                if (b1.vehiclePlateNumber
                                        .isNullOrBlank()
                                ) s else b1.vehiclePlateNumber,
                                b1.vehicleType.toString(),
                                b1.slotNumber.toString(),
                                b1.checkinTime.toString(),
                                b1.checkoutTime.toString(),
                                b1.durationInMinutes,
                                b1.totalParkingFee?.toInt() ?: 0
                            )

                            ExtendLauncher.launch(context3, onStreetExtendFormData)
                        } else {
                            val fragment = view as OnStreetActivityFragment
                            val context4 = fragment.context
                            val parkingDetailsFormData = ParkingDetailsFormData(
                                b1.durationInMinutes,
                                TransactionType.CREATE.toString(),
                                b1.onStreetTicketNumber.toString(),
                                b1.vehiclePlateNumberImage.toString(),
                                b1.vehiclePlateNumber ?: "",
                                b1.vehicleType.toString(),
                                b1.slotNumber.toString()
                            )
                            // The last argument, 4, is passed through to
                            // PsamCardReader.startParkingDetails as given.
                            PsamCardReader.startParkingDetails(
                                context4,
                                parkingDetailsFormData,
                                4
                            )
                        }
                    }
                }
            }

            7 -> {
                val view = receiver as ActivityHistoryFragmentHolder
                if (o1 is CheckoutHistoryEvent) {
                    val a1 = o1
                    val b1 = a1.response
                    if (b1 != null && a1.code == 0) {
                        val fragment = view as ActivityHistoryFragment
                        val context6 = fragment.context
                        val intent3 = Intent(context6, HistoryDetailsActivity::class.java)
                        intent3.putExtra(
                            HistoryDetailsActivity.EXTRA_CHECKOUT_RESPONSE_KEY,
                            b1
                        )
                        // When the fragment has no context, no activity is started.
                        context6?.startActivity(intent3)
                    }
                }
            }

            else -> {
                val presenter = receiver as OnstreetActivityDao
                // For the else kinds o1 must be an Int, or the cast throws. The value is handed to
                // the dialog's positive-button listener.
                val intValue = (o1 as Int)
                val n1 = presenter.holder as LanguageFragment
                val context = n1.context
                if (context != null) {
                    val listener = LanguageDialogClickListener(n1, intValue)
                    val string = context.resources.getString(R.string.change_language_msg)
                    // Any dialog already shown is dismissed first, so n1.dialog only ever refers
                    // to the dialog currently on screen.
                    val shownDialog = n1.dialog
                    if (shownDialog != null && shownDialog.isShowing) {
                        shownDialog.dismiss()
                    }
                    val string1 = n1.context
                        ?.getString(R.string.choose_prefer_language)
                    val builder = AlertDialog.Builder(n1.context!!)
                    builder.setTitle(string1)
                    builder.setMessage(string)
                    // The dialog cannot be cancelled from outside it. The user must press Change
                    // or Cancel.
                    builder.setCancelable(false)
                    builder.setPositiveButton(R.string.change, listener)
                    builder.setNegativeButton(R.string.cancel, DismissDialogListener(3))
                    val dialog = builder.create()
                    n1.dialog = dialog
                    dialog?.show()
                }
            }
        }
    }

    override fun apply(o1: Any?): Any? {
        val holder = (target as ReportViewHolder)
        return (holder.containerView as LinearLayout).tag
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Kind 12 resolves through CameraRepository and kind 13 through LiveDataObservable. Every
        // other kind uses AudioSource.
        return when (kind) {
            12 -> {
                CameraRepository.b((target) as CameraRepository, completer)
            }

            13 -> {
                LiveDataObservable.a((target) as LiveDataObservable, completer)
            }

            else -> {
                AudioSource.a((target) as AudioSource, completer)
            }
        }
    }

    override fun onComplete(task: CompletableTask) {
        // Kind 2 logs the intent and kind 3 completes the transcoder with a null result. Any other
        // kind cancels the scheduled future without interrupting a run already in progress.
        when (kind) {
            2 -> {
                IntentLogger.log(target as Intent)
            }

            3 -> {
                (target as Transcoder).completion.setResult(null)
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return WorkDatabase.Companion.a(
            target as Context,
            configuration
        )
    }

    override fun d(scope: B0_2) {
        when (kind) {
            24 -> {
                val d1 = scope.d
                (target as AtomicReference<Any?>).set(d1)
            }

            25 -> {
                val watcher = (target as io.sentry.android.core.G_2)
                // The value is recorded only while watcher.m is still 0, so the first non-null
                // session.m wins. It is stored as epoch milliseconds.
                if (watcher.m.get() == 0L) {
                    val session = scope.l
                    if (session != null) {
                        val started = session.m
                        if ((if (started == null) null else started.clone() as Date) != null) {
                            val lastUpdate = watcher.m
                            val startedAgain = session.m
                            lastUpdate.set((if (startedAgain != null) startedAgain.clone() as Date else null)!!.time)
                        }
                    }
                }
            }

            26 -> {
                val atomicBoolean = (target) as AtomicBoolean
                val session = scope.l
                if (session != null) {
                    val started = session.m
                    if ((if (started == null) null else started.clone() as Date) != null) {
                        atomicBoolean.set(true)
                    }
                }
            }

            27 -> {
                val listener = (target) as io.sentry.android.core.internal.gestures.f
                // The identity check and scope.a() both run under the scope.n lock, so scope.b
                // cannot change between the comparison and the call.
                synchronized(scope.n) {
                    if (scope.b === listener.e) {
                        scope.a()
                    }
                }
            }

            else -> {
                val transaction = (target) as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                transaction.element = scope.b
            }
        }
    }

    // Loads the dropped-event counts inside one database transaction.
    override fun execute(): Any? {
        val store = (target as CacheExecutor)
        val builder = MetricsBuilder(12)
        val linkedHashMap = HashMap<Any?, Any?>()
        val database = store.getDatabase()
        var metrics: Any? = null
        // The query runs inside a transaction. endTransaction in finally always closes it, and
        // without setTransactionSuccessful any exception rolls it back and propagates.
        database.beginTransaction()
        try {
            metrics = CacheExecutor.withCursor(
                database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                CursorCallback(store, linkedHashMap, builder, 8)
            )
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return metrics
    }


    override fun onActivityResult(o1: Any?) {
        val result = o1 as ActivityResult
        val fragment = (target as ReportListFragment)
        // -1 is Activity.RESULT_OK. Cancelled results, and results without an "IMAGE" extra, leave
        // the image unchanged.
        if (result.resultCode == -1) {
            result.data?.getStringExtra(
                "IMAGE"
            )?.let { it ->
                Glide.with(fragment.requireContext()).load(File(it)).into(
                    fragment.binding!!.imageView
                )
                // imagePath must be set first, because the view model's File is built from it.
                fragment.imagePath = it
                fragment.viewModel().imageFile = File(fragment.imagePath)
            }
        }
    }

    override fun onCommitContent(
        compat: InputContentInfoCompat,
        i1: Int,
        bundle: Bundle?
    ): Boolean {
        return InputConnectionCompat.a(
            target as View,
            compat,
            i1,
            bundle
        )
    }

    override fun onRefresh() {
        var s: String? = null
        val receiver = target
        // Kinds 8 to 11 reload list fragments. Kind 22 reloads the sensor list, and any other kind
        // reloads sensor details.
        when (this.kind) {
            8 -> {
                val e = (receiver as OnStreetActivityFragment)
                e.resetList()
                e.binding!!.swipeRefresh.isRefreshing = true
                if (e.binding!!.swipeRefresh.isRefreshing) {
                    e.resetList()
                    e.showLoading()
                    e.loadData(e.activityRequest!!)
                }
            }

            9 -> {
                val c1 = (receiver as ActivityHistoryFragment)
                c1.resetList()
                c1.binding!!.swipeRefresh.isRefreshing = true
                if (c1.binding!!.swipeRefresh.isRefreshing) {
                    c1.resetList()
                    c1.showLoading()
                    c1.loadData(c1.activityRequest!!)
                }
            }

            10 -> {
                val d = (receiver as HistoryListFragment)
                d.resetList()
                d.binding!!.swipeRefresh.isRefreshing = true
                if (d.binding!!.swipeRefresh.isRefreshing) {
                    d.resetList()
                    d.showLoading()
                    d.resetFilters()
                    // Today's date is formatted and then parsed back before being converted to the
                    // request format. Start, end and filter dates are all set to that one day.
                    val currentDate = Calendar.getInstance().time
                    val today = EnforcerUtils.formatDate(currentDate)
                    val date = EnforcerUtils.parseDate(today)
                    // If parsing returns null, s stays null and the s!! passed to loadData throws
                    // NullPointerException.
                    if (date != null) {
                        s = EnforcerUtils.toRequestDate(date)
                    }
                    d.endDate = s
                    d.startDate = s
                    d.filterDate = s

                    d.loadData(s!!, d.endDate!!)
                }
            }

            11 -> {
                val e = (receiver as ReservationListFragment)
                e.resetList()
                e.binding!!.swipeRefresh.isRefreshing = true
                if (e.binding!!.swipeRefresh.isRefreshing) {
                    e.resetList()
                    e.showLoading()
                    e.resetFilters()
                    val currentDate = Calendar.getInstance().time
                    val today = EnforcerUtils.formatDate(currentDate)
                    val date = EnforcerUtils.parseDate(today)
                    if (date != null) {
                        s = EnforcerUtils.toRequestDate(date)
                    }
                    e.filterDate = s
                    e.startDate = s
                    e.endDate = s

                    e.loadData(s!!, e.endDate!!)
                }
            }

            22 -> {
                val g = (receiver as SensorListFragment)
                val e = g.listAdapter()
                e.items.clear()
                e.notifyDataSetChanged()
                (g.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
                if ((g.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing) {
                    // Paging restarts at 1, and the request is updated before loading so the first
                    // page is fetched again.
                    g.page = 1
                    g.request!!.page = g.page
                    g.presenter.loadSensors(g.request!!)
                }
            }

            else -> {
                val g = (receiver as WelneMexDetailsFragment)
                val e = g.listAdapter()
                e.items.clear()
                e.notifyDataSetChanged()
                (g.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing = true
                if ((g.binding!!.swipeRefresh as SwipeRefreshLayout).isRefreshing) {
                    g.page = 1
                    g.request!!.page = g.page
                    // A missing sensor or sensor id is sent as 0.
                    g.presenter.loadSensorDetails(g.sensor?.id ?: 0, g.request!!)
                }
            }

        }
    }

    // Starts a topic sync when auto-init is on, an operation is pending and no sync is scheduled yet.
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as TopicSyncManager
        // Sync is considered only when messaging.e.h() is true and the store has a pending
        // operation.
        if (messaging.e.h() && subscriber.store.nextOperation() != null) {
            // syncScheduled is read under the subscriber's monitor so this check sees the current
            // flag.
            val scheduled = synchronized(subscriber) { subscriber.syncScheduled }
            if (!scheduled) {
                // A delay of 0 starts the sync without waiting.
                subscriber.syncWithDelay(0L)
            }
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return BottomSheetDragHandleView.a(
            target as BottomSheetDragHandleView,
            view,
            arguments
        )
    }

    override fun run(canvas: Canvas) {
        // Kind 18 draws through MaskableFrameLayout. Every other kind draws through
        // NavigationView.
        return when (kind) {
            18 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }

    }
}
