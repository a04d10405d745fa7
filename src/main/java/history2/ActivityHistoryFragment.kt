/*
 * Shows a paged activity-history list for a date range, with a debounced text search and a
 * vehicle-type spinner. onCreateView checks that every required child view exists before it builds
 * the binding. onActivityCreated sets the range to today and wires the adapter, spinner, refresh,
 * search and item-click streams. Choosing a start date opens the end picker, whose minimum is that
 * start, and choosing the end clears the list, resets paging and calls fetchHistory. The request's
 * subscription goes into presenter.fourth, which onDestroy disposes, while view streams live in
 * viewDisposables and are cleared in onDestroyView.
 */
package history2

import app.binding.contentGroup
import app.binding.emptyView
import app.binding.filterSpinner
import app.binding.listView
import app.binding.loadingBar
import app.binding.refreshLayout
import app.binding.searchField
import activity.adapter.TicketHistoryAdapter
import app.signin.ProgressHider
import app.activity.LocationSpinnerListener
import app.binding.ListLoadingBinding
import app.host.ActivityHost
import app.hilt.EditorDoneListener
import app.hilt.FragmentFocusListener
import app.hilt.FunctionAdapter
import app.integration.adapters.CallbackDispatcher
import app.integration.adapters.ComponentHolder
import app.notification.MultiTypeHandler
import app.session2.SessionPrefs
import com.jakewharton.rxbinding4.widget.textChanges
import com.selvinor.enforcer.network.Service
import io.reactivex.rxjava3.disposables.CompositeDisposable
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.ActivityRequest
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.enforcer.util.font.GothamTextView
import constants.AppConstants
import schedulers.RxSchedulers
import json.JsonMapper
import types.TypeHolder
import mainthread.MainSchedulers
import disposables.DisposableBag
import java.util.Objects
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The class handles clicks for the two date labels: emptyView holds the start date and
 * subtitleView holds the end date.
 */
class ActivityHistoryFragment : OnStreetBaseFragment(), ActivityHistoryView, View.OnClickListener {
    /**
     * The binding is null before onCreateView and after onDestroy, and every access uses !!, so a
     * call outside that window throws.
     */
    var binding: ListLoadingBinding? = null

    /**
     * Its members first, second, third and fourth are cast to this fragment, Service, SessionPrefs
     * and CompositeDisposable respectively.
     */
    @Inject
    lateinit var presenter: ComponentHolder
    /**
     * JvmName renames the generated getter so it does not clash on the JVM with the explicit
     * getActivityHistoryAdapter() function below.
     */
    @get:JvmName("activityHistoryAdapterProperty")
    lateinit var activityHistoryAdapter: TicketHistoryAdapter
    /**
     * This is created in onActivityCreated, and resetPage, fetchHistory's callers and the end-date
     * listener all mutate and send this same object.
     */
    var request: ActivityRequest? = null


    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    /**
     * The end-date listener sets this to true once an end date has been chosen.
     */
    var endDateSet = false
    /**
     * This is the lower bound for the end-date picker: start of today at first, then start of
     * whichever start date was picked.
     */
    var minDateMillis: Long = 0
    var host: ActivityHost? = null
    /**
     * startDate and endDate hold UTC instant strings from formatInstantUtc, and the end-date
     * listener copies them into request before fetching.
     */
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Paging starts at 1, and resetPage restores it and mirrors it into request.page.
     */
    var page = 1
    var totalPages = 0
    /**
     * This backs the spinner, and entry 0 is always the inserted "all" label, so stored vehicle
     * types sit at positions 1 and up.
     */
    var vehicleTypes = ArrayList<String>()

    /**
     * Mode 0 marks the start picker, and DateSetListener treats any other mode, here 1, as the end
     * picker.
     */
    val startDateListener = DateSetListener(this, 0)
    val endDateListener = DateSetListener(this, 1)

    /**
     * clear() rather than dispose() is used on this, so the container can take new subscriptions
     * if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host is kept only when the activity implements ActivityHost, so host may stay null.
        if (context is ActivityHost) {
            host = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558539, container, false)
        // Bind the required child views; a missing one fails with its resource name
        var missingId = 2131361875
        run {
            if (ViewBindings.findChildViewById<View>(view, 2131361875) == null) return@run
            missingId = 2131361877
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131361877) == null) return@run
            missingId = 2131361878
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131361878) == null) return@run
            missingId = 2131361879
            val titleView = ViewBindings.findChildViewById<GothamTextView>(view, 2131361879) ?: return@run
            missingId = 2131361880
            if (ViewBindings.findChildViewById<View>(view, 2131361880) == null) return@run
            missingId = 2131361881
            if (ViewBindings.findChildViewById<GothamTextView>(view, 2131361881) == null) return@run
            missingId = 2131361882
            if (ViewBindings.findChildViewById<View>(view, 2131361882) == null) return@run
            missingId = 2131361885
            val subtitleView = ViewBindings.findChildViewById<GothamTextView>(view, 2131361885) ?: return@run
            missingId = 2131361888
            val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131361888) ?: return@run
            missingId = 2131361889
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131361889) ?: return@run
            missingId = 2131361890
            if (ViewBindings.findChildViewById<View>(view, 2131361890) == null) return@run
            missingId = 2131361891
            val searchField = ViewBindings.findChildViewById<GothamEditText>(view, 2131361891) ?: return@run
            missingId = 2131361892
            val filterSpinner = ViewBindings.findChildViewById<Spinner>(view, 2131361892) ?: return@run
            missingId = 2131361896
            val emptyView = ViewBindings.findChildViewById<GothamTextView>(view, 2131361896) ?: return@run
            missingId = 2131361897
            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131361897) ?: return@run
            // The inflated root is cast directly, so a root of another type throws
            // ClassCastException rather than reaching the missing-view message.
            val root = view as ConstraintLayout
            missingId = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362417) == null) return@run
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, 2131362423) == null) return@run
            missingId = 2131362762
            val contentGroup = ViewBindings.findChildViewById<Group>(view, 2131362762) ?: return@run
            missingId = 2131362763
            if (ViewBindings.findChildViewById<ImageView>(view, 2131362763) == null) return@run
            missingId = 2131362764
            if (ViewBindings.findChildViewById<View>(view, 2131362764) == null) return@run
            missingId = 2131363612
            if (ViewBindings.findChildViewById<TextView>(view, 2131363612) == null) return@run
            // Several views above are only checked for presence, and just ten of them are passed
            // into the binding.
            binding = ListLoadingBinding(
                root, titleView, subtitleView, loadingBar, listView,
                searchField, filterSpinner, emptyView, refreshLayout, contentGroup, 1
            )
            // Because run is inline, this return leaves onCreateView itself, so the throw below is
            // reached only when a lookup returned null.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * This needs the binding from onCreateView and the injected fields, and it does not call
     * fetchHistory itself.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // minDate and initial startDate = start of today
        val minCal = Calendar.getInstance()
        minCal[Calendar.HOUR_OF_DAY] = 0
        minCal[Calendar.MINUTE] = 0
        minCal[Calendar.SECOND] = 0
        minDateMillis = minCal.timeInMillis
        val start = EnforcerUtils.formatInstantUtc(minCal.time)
        startDate = start

        // initial endDate = end of today
        val endCal = Calendar.getInstance()
        endCal[Calendar.HOUR_OF_DAY] = 23
        endCal[Calendar.MINUTE] = 59
        endCal[Calendar.SECOND] = 59
        val end = EnforcerUtils.formatInstantUtc(endCal.time)
        endDate = end

        // The range is today from 00:00:00 to 23:59:59 local time, each formatted as a UTC instant
        // string.
        request = ActivityRequest(start, end, null, null, 1, 20)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding!!.listView.setLayoutManager(layoutManager)
        // The adapter has to be assigned before getActivityHistoryAdapter() reads this lateinit
        // property, or that read throws UninitializedPropertyAccessException.
        activityHistoryAdapter = TicketHistoryAdapter()

        binding!!.listView.setAdapter(getActivityHistoryAdapter())

        // The stored JSON is parsed as a list of strings, and when nothing is stored the list
        // starts empty, so the spinner shows only the "all" entry.
        val typeList = if (sharedPreferencesManager.getVehicleTypeJson() != "") {
            JsonMapper().fromJson<ArrayList<String>>(
                sharedPreferencesManager.getVehicleTypeJson(),
                TypeHolder.of(List::class.java, String::class.java).type
            )
        } else {
            arrayListOf()
        }
        vehicleTypes = typeList
        // Inserting at index 0 shifts every parsed type one position down in the spinner.
        vehicleTypes.add(0, getString(R.string.vehicle_type_all))

        binding!!.filterSpinner!!.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item, vehicleTypes
        ).apply { setDropDownViewResource(android.R.layout.simple_dropdown_item_1line) }
        binding!!.filterSpinner.onItemSelectedListener = LocationSpinnerListener(this, 2)

        // Set default start and end display to today's date
        val todayStart = EnforcerUtils.formatDateShort(Calendar.getInstance().time)
        // The label is parsed back and reformatted, and if parsing fails the label is set to null
        // and shows nothing. onClick later reparses these labels with "dd MMM yyyy", so
        // formatDateShort's output must fit that pattern.
        binding!!.emptyView.text =
            EnforcerUtils.parseDateShort(todayStart)?.let { EnforcerUtils.formatDateShort(it) }
        val todayEnd = EnforcerUtils.formatDateShort(Calendar.getInstance().time)
        binding!!.subtitleView.text =
            EnforcerUtils.parseDateShort(todayEnd)?.let { EnforcerUtils.formatDateShort(it) }

        binding!!.refreshLayout.setOnRefreshListener(CallbackDispatcher(this, 9))

        getActivityHistoryAdapter().loadMoreListener = MultiTypeHandler(this, 21)

        val searchField = binding!!.searchField
        searchField.onFocusChangeListener = FragmentFocusListener(this, 1)

        searchField.setOnEditorActionListener(
            EditorDoneListener(
                searchField,
                this,
                1
            )
        )

        binding!!.emptyView.setOnClickListener(this)
        binding!!.subtitleView.setOnClickListener(this)

        // presenter.first is expected to be this fragment, and the streams below read its binding
        // and adapter through this cast.
        val screen = presenter.first as ActivityHistoryFragment
        // Live search (debounced)
        // Empty text passes the filter, so clearing the field searches again; whitespace-only text
        // is dropped.
        viewDisposables.add(
            screen.binding!!.searchField.textChanges()
                .map { it.toString() }
                .debounce(1L, TimeUnit.SECONDS)
                .observeOn(MainSchedulers.mainThread())
                .filter { it.isEmpty() || it.isNotBlank() }
                .skip(1L)
                .subscribe(
                    OnStreetHistoryCallback(presenter, 4),
                    OnStreetHistoryCallback(presenter, 1)
                )
        )
        // throttleFirst passes only the first click in each 1500 ms window: for example, taps at
        // 0, 800 and 1600 ms let through those at 0 and 1600.
        val itemClicks = DisposableBag()
        screen.getActivityHistoryAdapter().clickSubject
            .throttleFirst(1500L, TimeUnit.MILLISECONDS)
            .filter { Objects.nonNull(it) }
            ?.subscribe(CallbackDispatcher(screen, 7))
            ?.let { itemClicks.add(it) }
        // The subscriptions added here are cleared with the view in onDestroyView.
        viewDisposables.add(itemClicks)
    }

    /**
     * Views are matched by identity against the two date labels, and any other view does nothing.
     */
    override fun onClick(view: View?) {
        when (view) {

            binding!!.emptyView -> {
                // The start label is parsed three times to get day, month and year strings that
                // seed the dialog.
                val day = EnforcerUtils.formatDayOfMonth(
                    EnforcerUtils.parseDate(
                        "dd MMM yyyy",
                        binding!!.emptyView.text.toString()
                    )
                )
                val month = EnforcerUtils.formatMonth(
                    EnforcerUtils.parseDate(
                        "dd MMM yyyy",
                        binding!!.emptyView.text.toString()
                    )
                )
                val year = EnforcerUtils.formatYear(
                    EnforcerUtils.parseDate(
                        "dd MMM yyyy",
                        binding!!.emptyView.text.toString()
                    )
                )
                // DatePickerDialog months are 0-based, so a label month of 3 is passed as 2, and
                // the start picker sets no minimum date.
                DatePickerDialog(
                    requireContext(),
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    startDateListener,
                    year.toInt(),
                    month.toInt() - 1,
                    day.toInt()
                ).apply {
                    // Blocking descendant focus keeps the picker's inner fields from taking focus,
                    // so values are picked rather than typed.
                    datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                    show()
                }
            }

            binding!!.subtitleView -> {
                showEndDatePicker()
            }

        }
    }

    /**
     * Show DatePickerDialog restricted so end date >= minDateMillis
     */
    fun showEndDatePicker() {
        // This is called from the end-label click and also from DateSetListener right after a
        // start date is chosen, and it seeds the dialog from the current end label.
        val day = EnforcerUtils.formatDayOfMonth(
            EnforcerUtils.parseDate(
                "dd MMM yyyy",
                binding!!.subtitleView.text.toString()
            )
        )
        val month = EnforcerUtils.formatMonth(
            EnforcerUtils.parseDate(
                "dd MMM yyyy",
                binding!!.subtitleView.text.toString()
            )
        )
        val year = EnforcerUtils.formatYear(
            EnforcerUtils.parseDate(
                "dd MMM yyyy",
                binding!!.subtitleView.text.toString()
            )
        )
        DatePickerDialog(
            requireContext(),
            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
            endDateListener,
            year.toInt(),
            month.toInt() - 1,
            day.toInt()
        ).apply {
            // prevent picking dates before the selected start
            datePicker.minDate = minDateMillis
            datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            show()
        }
    }

    /**
     * Clear adapter items and reset paging before fetching a new history range
     */
    fun clearHistory() {
        // The reset runs only when the list has items, so with an empty list neither page nor
        // titleView is touched here.
        if (getActivityHistoryAdapter().items.size > 0) {
            getActivityHistoryAdapter().apply {
                items.clear()
                notifyDataSetChanged()
            }
            resetPage()
            // titleView is reset to "0" along with the cleared list.
            binding!!.titleView.text = "0"
        }
    }

    fun fetchHistory(activityRequest: ActivityRequest) {
        // The check is case-sensitive, and a null code counts as empty, so no service call is
        // made.
        val byPass = (presenter.third as SessionPrefs).webServiceCode.orEmpty().contains(
            AppConstants.ACTIVITY_HISTORY_SERVICE,
            false
        )
        // When the request is not allowed, the loading bar and refresh spinner are hidden so they
        // do not stay on screen, and no request is sent.
        if (!byPass) {
            val screen = presenter.first as ActivityHistoryFragment
            screen.binding!!.loadingBar?.visibility = View.GONE
            screen.binding!!.refreshLayout?.isRefreshing = false
            return
        }
        // A null search or vehicle type is sent as an empty string, while page and perPage pass
        // through unchanged.
        val single = (presenter.second as Service).getListOfOnStreetActivityHistory(
            activityRequest.startDate,
            activityRequest.endDate,
            activityRequest.search ?: "",
            activityRequest.vehicleType ?: "",
            activityRequest.page,
            activityRequest.perPage
        )
            .observeOn(MainSchedulers.mainThread())
        // Subscribing and disposing happen on the io scheduler, and results are delivered on the
        // main thread. Callback 0 shows the loading bar, 2 handles the response and 3 the error;
        // the loading bar and refresh spinner are hidden when the request ends either way.
        val io = RxSchedulers.io()
        val disposable = single.subscribeOn(io).unsubscribeOn(io)
            .doOnSubscribe { OnStreetHistoryCallback(presenter, 0).invoke(it) }
            .doOnTerminate(ProgressHider(presenter, 2))
            .subscribe(OnStreetHistoryCallback(presenter, 2), OnStreetHistoryCallback(presenter, 3))
        // Keeping the subscription here lets onDestroy cancel a request that is still running.
        (presenter.fourth as CompositeDisposable).add(disposable)
    }

    override fun onResume() {
        super.onResume()
        // The host is assumed to be a HomeActivity, and any other ActivityHost would make this
        // cast throw.
        binding!!.searchField?.clearFocus()
        host?.let { (it as HomeActivity).setEnabledDelayed(false) }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the activity reference here means onResume skips its host call until onAttach
        // runs again.
        host = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only view streams are cleared here, and a request held in presenter.fourth keeps running
        // until onDestroy.
        viewDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        (presenter.fourth as CompositeDisposable).dispose()
        binding = null
    }

    fun resetPage() {
        // page and request.page must stay equal, and request must already exist from
        // onActivityCreated or the !! throws.
        page = 1
        request!!.page = page
    }

    fun getActivityHistoryAdapter(): TicketHistoryAdapter {
        return activityHistoryAdapter
    }

    fun updateEmptyState() {
        // With no context attached, the method returns without touching the views.
        context ?: return

        // Item counts are never negative, so the two branches cover every case: contentGroup is
        // visible only while the list is empty.
        when {
            getActivityHistoryAdapter().items.size > 0 -> {
                binding!!.contentGroup?.visibility = View.GONE
            }

            getActivityHistoryAdapter().items.size == 0 -> {
                binding!!.contentGroup?.visibility = View.VISIBLE
            }
        }
    }
}
