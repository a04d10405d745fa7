/*
 * Routes callbacks from many libraries and screens through one object, with the constructor's
 * target as the receiver and kind choosing the branch inside accept, attachCompleter, onComplete,
 * both run overloads and onRefresh. The other callback methods ignore kind and always treat target
 * as one fixed type. Many branches hand work to LibraryLambda.call with an owner class name, a
 * method name, a receiver, the parameter types and the arguments, then cast the returned value to
 * the interface's return type. Nothing is stored between calls, so each call depends only on
 * target, kind and its arguments. Because target is cast on each call, a target whose type does
 * not match its kind fails with ClassCastException at the first callback.
 */
package app.integration.adapters

import activityhistory.ActivityHistoryFragment
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.BaseActivityHistoryModel
import app.model.BaseActivityModel
import app.data.local.ReportStore
import com.bumptech.glide.Glide
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import android.util.Log
import java.util.concurrent.atomic.AtomicLong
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
import historylist.HistoryListFragment
import app.language.LanguageDialogClickListener
import app.language.LanguageFragment
import app.language.OnstreetActivityDao
import app.util.ExtendLauncher
import app.hilt.OnStreetActivityFragment
import hilt.OnStreetCreateFormData
import parkingdetails.ReportListFragment
import app.binding.loadingBar
import app.binding.refreshLayout
import app.reservation.ReservationListFragment
import welnemex.details.WelneMexDetailsFragment
import welnemex.overview.SensorListFragment
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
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
    OnSuccessListener<Any?>,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ActivityResultCallback<Any?>,
    Consumer<Any>,
    SwipeRefreshLayout.OnRefreshListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    InputConnectionCompat.OnCommitContentListener,
    SupportSQLiteOpenHelper.Factory,
    AccessibilityViewCommand,
    CanvasCompat.CanvasOperation,
    Function<Any, Any>,
    ScopeCallback,
    SynchronizationGuard.CriticalSection<Any?> {

    // Reads the registration token from a completed RPC task's result bundle.
    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        // Precondition: this runs only on a finished task; an unfinished one fails the state
        // check instead of blocking, and a canceled one throws CancellationException. An
        // IOException is rethrown unchanged so callers keep the I/O type; any other failure is
        // wrapped in RuntimeExecutionException.
        val result = task.getResult(IOException::class.java)
        // A successful task whose result is null is treated the same as a missing service, so
        // callers never receive a null token.
        val bundle = result as Bundle?
        if (bundle == null) throw IOException("SERVICE_NOT_AVAILABLE")
        // Keys are tried in a fixed order: registration_id first, then unregistered, then error.
        // The first key present decides the outcome.
        var string = bundle.getString("registration_id")
        if (string == null) {
            // An unregistered reply still counts as success, and its value is returned in place of
            // a token.
            string = bundle.getString("unregistered")
            if (string == null) {
                val error = bundle.getString("error")
                // An error of RST maps to INSTANCE_ID_RESET. Any other error string becomes the
                // IOException message unchanged, so callers see the raw service code.
                if ("RST" == error) throw IOException("INSTANCE_ID_RESET")
                if (error != null) throw IOException(error)
                // This is reached only when the bundle has none of the three keys. The Throwable
                // gives the log a stack trace, and the call still fails as SERVICE_NOT_AVAILABLE.
                Log.w(
                    "FirebaseMessaging",
                    "Unexpected response: $bundle",
                    Throwable()
                )
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        // Returns either the registration id or the unregistered value, whichever lookup
        // succeeded.
        return string
    }

    /**
     * Kind 6 handles a tap on an on-street activity, and kind 7 handles a tap on a history entry.
     * Every other kind takes o1 as a chosen language index and asks the user to confirm it.
     */
    override fun accept(o1: Any) {
        val receiver = target

        when (this.kind) {
            6 -> {
                val view = receiver
                if (o1 is BaseActivityModel) {
                    val b = o1
                    val b1 = b.response
                    // Only a non-null response with event type 0 is acted on. Other events are
                    // dropped without feedback.
                    if (b1 != null && b.type == 0) {
                        // The status is compared without regard to case, so "ongoing" and
                        // "Ongoing" both choose the extend path. Any other status opens the create
                        // flow instead.
                        val f1 = b1.onStreetTicketStatus.equals(
                            OnStreetTicketStatus.ONGOING.toString(),
                            ignoreCase = true
                        )
                        // This is the fallback plate value, used only on the extend path when the
                        // plate is null or blank.
                        val s = ""
                        if (f1) {
                            val fragment = view as OnStreetActivityFragment
                            val context3 = fragment.context
                            // Every field except the duration and fee goes through toString, so a
                            // null value arrives as the text "null" rather than as an empty
                            // string.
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
                            // Unlike the extend path, only a null plate becomes an empty string
                            // here; a blank plate is passed on as it is.
                            val parkingDetailsFormData = OnStreetCreateFormData(
                                b1.durationInMinutes,
                                TransactionType.CREATE.toString(),
                                b1.onStreetTicketNumber.toString(),
                                b1.vehiclePlateNumberImage.toString(),
                                b1.vehiclePlateNumber ?: "",
                                b1.vehicleType.toString(),
                                b1.slotNumber.toString()
                            )
                            // A new checkout has no plate photo path yet.
                            PsamCardReader.startParkingDetails(
                                context4,
                                parkingDetailsFormData
                            )
                        }
                    }
                }
            }

            // As in kind 6, only a non-null response with type 0 opens the details screen. The
            // whole response object is passed on as the intent extra.
            7 -> {
                val view = receiver
                if (o1 is BaseActivityHistoryModel) {
                    val a1 = o1
                    val b1 = a1.response
                    if (b1 != null && a1.type == 0) {
                        val fragment = view as ActivityHistoryFragment
                        val context6 = fragment.context
                        val intent3 = Intent(context6, HistoryDetailsActivity::class.java)
                        intent3.putExtra(
                            HistoryDetailsActivity.EXTRA_CHECKOUT_RESPONSE_KEY,
                            b1
                        )
                        // When the fragment has no context, for example once it is detached, no
                        // activity is started and no error is raised.
                        context6?.startActivity(intent3)
                    }
                }
            }

            else -> {
                // Here the target is an OnstreetActivityDao whose holder must be a
                // LanguageFragment. The incoming value must be an Int, or the cast throws.
                val presenter = receiver as OnstreetActivityDao
                val intValue = (o1 as Int)
                val n1 = presenter.holder as LanguageFragment
                val context = n1.context
                // With no context the tap is ignored, because both the message and the dialog need
                // resources.
                if (context != null) {
                    val listener = LanguageDialogClickListener(n1, intValue)
                    val string = context.resources.getString(R.string.change_language_msg)
                    val shownDialog = n1.dialog
                    // Any dialog this fragment is already showing is dismissed before the new one
                    // is built, so repeated taps never stack dialogs.
                    if (shownDialog != null && shownDialog.isShowing) {
                        shownDialog.dismiss()
                    }
                    val string1 = n1.context
                        ?.getString(R.string.choose_prefer_language)
                    val builder = AlertDialog.Builder(n1.context!!)
                    builder.setTitle(string1)
                    builder.setMessage(string)
                    // The dialog cannot be cancelled, so the user must choose either the change
                    // button or the cancel button.
                    builder.setCancelable(false)
                    builder.setPositiveButton(R.string.change, listener)
                    builder.setNegativeButton(R.string.cancel, DismissDialogListener(3))
                    val dialog = builder.create()
                    // The new dialog is stored on the fragment, so the next call can find and
                    // dismiss it.
                    n1.dialog = dialog
                    dialog?.show()
                }
            }
        }
    }

    /**
     * The input value is ignored. The result is always the tag of the holder's first view, so the
     * same tag is emitted for every item.
     */
    override fun apply(o1: Any): Any {
        val holder = (target as ReportStore)
        // RxJava's map takes no null: an untagged row fails the stream.
        return (holder.first as LinearLayout).tag as Any
    }

    /**
     * The value this method returns becomes the future's debug tag. Kinds 12 and 13 and the
     * default branch each hand the completer to a different CameraX method, with target as the
     * receiver.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (kind) {
            12 -> LibraryLambda.call(
                "androidx.camera.core.impl.CameraRepository", "lambda\$deinit\$0", target,
                arrayOf(CallbackToFutureAdapter.Completer::class.java), completer
            )

            13 -> LibraryLambda.call(
                "androidx.camera.core.impl.LiveDataObservable", "lambda\$fetchData\$1", target,
                arrayOf(CallbackToFutureAdapter.Completer::class.java), completer
            )

            else -> LibraryLambda.call(
                "androidx.camera.video.internal.audio.AudioSource", "lambda\$release\$5", target,
                arrayOf(CallbackToFutureAdapter.Completer::class.java), completer
            )
        }
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 2 releases the wake lock held for the intent and kind 3 completes the bind request
        // with a null result. Any other kind cancels the scheduled future without interrupting a
        // run already in progress.
        when (kind) {
            2 -> LibraryLambda.call(
                "com.google.firebase.messaging.WakeLockHolder", "lambda\$sendWakefulServiceIntent\$0", null,
                arrayOf(Intent::class.java, Task::class.java), target as Intent, task
            )

            // The bind request class is looked up by name at run time, for both the parameter type
            // and the cast. A target of another type fails with ClassCastException before the call
            // is made.
            3 -> LibraryLambda.call(
                "com.google.firebase.messaging.WithinAppServiceBinder", "lambda\$send\$0", null,
                arrayOf(Class.forName(BIND_REQUEST), Task::class.java), Class.forName(BIND_REQUEST).cast(target), task
            )

            else -> LibraryLambda.call(
                BIND_REQUEST, "lambda\$arrangeTimeout\$1", null,
                arrayOf(ScheduledFuture::class.java, Task::class.java), target as ScheduledFuture<*>, task
            )
        }
    }

    /**
     * This builds the WorkManager database helper through its companion's factory method. The
     * target must be a Context, and the result is cast straight to SupportSQLiteOpenHelper.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        return LibraryLambda.call(
            "androidx.work.impl.WorkDatabase\$Companion", "create\$lambda\$0", null,
            arrayOf(Context::class.java, SupportSQLiteOpenHelper.Configuration::class.java),
            target as Context, configuration
        ) as SupportSQLiteOpenHelper
    }

    /**
     * Every branch reads from or changes the Sentry scope it is given. Kinds 24 and 26 and the
     * default branch copy a value out through the holder passed as target.
     */
    override fun run(scope: IScope) {
        when (kind) {
            24 -> {
                // The current user is copied out as it is, so a scope with no user stores null and
                // clears any earlier value.
                val d1 = scope.user
                (target as AtomicReference<Any?>).set(d1)
            }

            25 -> {
                // sentry-android's lifecycle watcher keeps when its session last started.
                val lastUpdate = LibraryLambda.field(
                    "io.sentry.android.core.LifecycleWatcher", "lastUpdatedSession", target
                ) as AtomicLong
                // The value is recorded only while it is still 0, so the first non-null session
                // start wins. It is stored as epoch milliseconds.
                if (lastUpdate.get() == 0L) {
                    val session = scope.session
                    if (session != null) {
                        val started = session.started
                        if (started != null) {
                            lastUpdate.set(started.time)
                        }
                    }
                }
            }

            26 -> {
                // The flag is only ever set to true, never back to false, so it records whether
                // any scope seen so far had a started session.
                val atomicBoolean = (target) as AtomicBoolean
                val session = scope.session
                if (session != null) {
                    if (session.started != null) {
                        atomicBoolean.set(true)
                    }
                }
            }

            27 -> {
                val listener = (target) as SentryGestureListener
                val active = LibraryLambda.field(
                    "io.sentry.android.core.internal.gestures.SentryGestureListener", "activeTransaction", listener
                )
                // The identity check and the clearing both run inside the scope's transaction
                // lock, so the transaction cannot change between the comparison and the call.
                scope.withTransaction { transaction ->
                    if (transaction === active) {
                        scope.clearTransaction()
                    }
                }
            }

            else -> {
                // The ObjectRef is a holder for a variable captured by a lambda, so the caller
                // reads the scope's current transaction from its element after this call.
                val transaction = (target) as kotlin.jvm.internal.Ref.ObjectRef<Any?>
                transaction.element = scope.transaction
            }
        }
    }

    // Loads the dropped-event counts inside one database transaction.
    override fun execute(): Any? = (target as SQLiteEventStore).loadClientMetrics()


    /**
     * A result code of -1 is Activity.RESULT_OK. Cancelled results, and results without an IMAGE
     * extra, leave the image, path and view model unchanged.
     */
    override fun onActivityResult(o1: Any?) {
        val result = o1 as ActivityResult
        val fragment = (target as ReportListFragment)
        if (result.resultCode == -1) {
            result.data?.getStringExtra(
                "IMAGE"
            )?.let { it ->
                Glide.with(fragment.requireContext()).load(File(it)).into(
                    fragment.binding!!.imageView
                )
                // The path is stored on the fragment before the view model's file is built from
                // it, so both always refer to the same image.
                fragment.imagePath = it
                fragment.viewModel().imageFile = File(fragment.imagePath)
            }
        }
    }

    /**
     * The int is given as the primitive type so the parameter list matches (View,
     * InputContentInfoCompat, int, Bundle). Whatever Boolean comes back tells the keyboard whether
     * the content was accepted.
     */
    override fun onCommitContent(
        compat: InputContentInfoCompat,
        i1: Int,
        bundle: Bundle?
    ): Boolean {
        return LibraryLambda.call(
            "androidx.core.view.inputmethod.InputConnectionCompat",
            "lambda\$createOnCommitContentListenerUsingPerformReceiveContent\$0", null,
            arrayOf(View::class.java, InputContentInfoCompat::class.java, Int::class.javaPrimitiveType!!, Bundle::class.java),
            target as View, compat, i1, bundle
        ) as Boolean
    }

    /**
     * Every branch empties the current list, turns the spinner on and reloads from the start.
     * Kinds 8 and 9 reuse the stored request, kinds 10 and 11 reset to a one-day range for today,
     * and the rest restart paging at page 1.
     */
    override fun onRefresh() {
        var s: String? = null
        val receiver = target
        when (this.kind) {
            8 -> {
                val e = (receiver as OnStreetActivityFragment)
                e.clearActivities()
                e.binding!!.refreshLayout.isRefreshing = true
                if (e.binding!!.refreshLayout.isRefreshing) {
                    e.clearActivities()
                    e.binding!!.loadingBar.visibility = View.VISIBLE
                    e.fetchActivities(e.activityRequest!!)
                }
            }

            9 -> {
                val c1 = (receiver as ActivityHistoryFragment)
                c1.clearHistory()
                c1.binding!!.refreshLayout.isRefreshing = true
                if (c1.binding!!.refreshLayout.isRefreshing) {
                    c1.clearHistory()
                    c1.binding!!.loadingBar.visibility = View.VISIBLE
                    c1.fetchHistory(c1.request!!)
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
                    // Today's date is formatted and parsed back, which keeps only the fields that
                    // formatDate writes. The result is then converted into the request's date
                    // format.
                    val currentDate = Calendar.getInstance().time
                    val today = EnforcerUtils.formatDate(currentDate)
                    val date = EnforcerUtils.parseDate(today)
                    if (date != null) {
                        s = EnforcerUtils.toRequestDate(date)
                    }
                    // Start, end and filter dates all share one value, so the reload asks for data
                    // from today only.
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
                    // This matches kind 10: the filter and the range both collapse to today's
                    // request date before loading.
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
                    // Paging restarts at 1, and the request is updated to match before loading, so
                    // the first page replaces the list that was just cleared.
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
                    // A missing sensor is sent as id 0 rather than skipping the load.
                    g.presenter.loadSensorDetails(g.sensor?.id ?: 0, g.request!!)
                }
            }

        }
    }

    // Starts a topic sync when auto-init is on and an operation is pending (FCM's own body).
    override fun onSuccess(result: Any?) {
        // The result must be the topics subscriber instance the task produced. The class is
        // resolved by name so the value can be cast to it at run time.
        val subscriberClass = Class.forName("com.google.firebase.messaging.TopicsSubscriber")
        LibraryLambda.call(
            "com.google.firebase.messaging.FirebaseMessaging", "lambda\$new\$3", target as FirebaseMessaging,
            arrayOf(subscriberClass), subscriberClass.cast(result)
        )
    }

    /**
     * This is the drag handle's accessibility action. The view and arguments are passed on
     * unchanged, and the returned Boolean reports whether the action was handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return LibraryLambda.call(
            "com.google.android.material.bottomsheet.BottomSheetDragHandleView", "lambda\$onBottomSheetStateChanged\$0",
            target as BottomSheetDragHandleView,
            arrayOf(View::class.java, AccessibilityViewCommand.CommandArguments::class.java), view, arguments
        ) as Boolean
    }

    /**
     * Kind 18 draws through the carousel's MaskableFrameLayout. Every other kind draws through
     * NavigationView, and in both cases the target must be that exact view type.
     */
    override fun run(canvas: Canvas) {
        when (kind) {
            18 -> LibraryLambda.call(
                "com.google.android.material.carousel.MaskableFrameLayout", "lambda\$dispatchDraw\$1",
                target as MaskableFrameLayout, arrayOf(Canvas::class.java), canvas
            )
            else -> LibraryLambda.call(
                "com.google.android.material.navigation.NavigationView", "lambda\$dispatchDraw\$0",
                target as NavigationView, arrayOf(Canvas::class.java), canvas
            )
        }
    }

    private companion object {
        /**
         * This one name serves two roles in onComplete: the parameter and cast type for kind 3,
         * and the owner class for the default timeout branch.
         */
        const val BIND_REQUEST = "com.google.firebase.messaging.WithinAppServiceConnection\$BindRequest"
    }
}
