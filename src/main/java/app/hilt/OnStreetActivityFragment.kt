/*
 * Shows a paged list of on-street checkouts for a chosen date range, with a text search and a
 * vehicle-type spinner. onCreateView builds the binding. onActivityCreated then sets the range to
 * today and wires the list, spinner, date labels, pull-to-refresh, load-more and search streams.
 * Every load goes through fetchActivities, which calls the presenter's repository and passes the
 * results to OnStreetActivityHandler. That handler reads and writes this fragment's page,
 * totalPages and resetList fields. The range fields startDate, endDate and startTimeMillis are set
 * in onActivityCreated and by the two date-picker listeners, so those must run before load-more or
 * the end picker uses them.
 */
package app.hilt

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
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
import app.binding.ListLoadingBinding
import app.binding.contentGroup
import app.binding.emptyView
import app.binding.filterSpinner
import app.binding.listView
import app.binding.loadingBar
import app.binding.refreshLayout
import app.binding.searchField
import app.common.sharedPreferencesManager
import app.reservation.LoadMoreListener
import app.callbacks.ClickCallback
import app.activity.LocationSpinnerListener
import app.common.OnStreetActivityPresenter
import app.constants.AppConstants
import app.navigation.ActivityHost
import app.signin.ProgressHider
import app.session2.SessionPrefs
import app.util.RxTextView
import activity.adapter.ActiveTicketAdapter
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.ActivityRequest
import com.selvinor.enforcer.data.api.request.OnStreetActivityRequest
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.enforcer.util.font.GothamTextView
import json.JsonParser
import json.reflect.TypeToken
import rx.android.AndroidSchedulers
import rx.disposables.CompositeDisposable
import rx.schedulers.RxSchedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as the presenter's view: the handler and fetchActivities reach this instance by casting
 * presenter.view to this type, so those casts succeed only while the presenter holds this
 * fragment.
 */
class OnStreetActivityFragment : InjectableFragment(), OnStreetActivityView, View.OnClickListener {
    @Inject
    lateinit var presenter: OnStreetActivityPresenter

    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    /**
     * Set in onCreateView and nulled in onDestroy; every binding!! use assumes it runs between the
     * two.
     */
    var binding: ListLoadingBinding? = null

    lateinit var activityAdapter: ActiveTicketAdapter

    /**
     * Holds the search and click subscriptions and is cleared in onDestroyView; fetch
     * subscriptions go to the presenter's own CompositeDisposable instead.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Next page to request. It starts at 1, the success handler advances it after each non-empty
     * page, and resetPage puts it back to 1.
     */
    var page = 1
    /**
     * Copied from each non-empty response and 0 until the first one arrives, so load-more requests
     * nothing before then because page 1 is greater than 0.
     */
    var totalPages: Int = 0
    /**
     * Range bounds as strings from EnforcerUtils.formatInstantUtc; load-more and the date
     * listeners read them with !!, so onActivityCreated must set them first.
     */
    var startDate: String? = null
    var endDate: String? = null
    /**
     * Start of the chosen start day in milliseconds, used as the end picker's minDate.
     */
    var startTimeMillis: Long = 0
    /**
     * Spinner items: the stored vehicle-type list with a prompt string inserted at index 0.
     */
    var vehicleTypes: ArrayList<String> = ArrayList()
    var activityRequest: ActivityRequest? = null
    /**
     * Tells the success handler to clear the list before adding the next page. A new date, a
     * refresh or a search sets it, and the handler clears it once that clear is done.
     */
    var resetList: Boolean = false

    /**
     * Picking a start day starts a new first-page request that keeps the current end date but
     * drops the search and vehicle-type filters.
     */
    val startDateListener =
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based, as is the month the dialog reports, so no shift is
            // needed; the time is set to 00:00:00 of that day.
            calendar.set(year, month, dayOfMonth, 0, 0, 0)
            // Saved so showEndDatePicker can stop the end day from falling before this day.
            startTimeMillis = calendar.timeInMillis
            val date = calendar.time
            val formattedDate = date.let { EnforcerUtils.formatInstantUtc(it) }
            startDate = formattedDate
            // Makes the handler replace the list, not append to it, when this first page arrives.
            resetList = true
            activityRequest = ActivityRequest(
                startDate = formattedDate,
                endDate = endDate!!,
                search = null,
                vehicleType = null,
                page = 1,
                perPage = 20
            )
            fetchActivities(activityRequest!!)
        }

    /**
     * Picking an end day uses 23:59:59 so the whole day falls inside the range; the request keeps
     * startDate and, like the start listener, clears search and vehicle type.
     */
    val endDateListener =
        DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.set(year, month, dayOfMonth, 23, 59, 59)
            val formattedDate = calendar.time.let { EnforcerUtils.formatInstantUtc(it) }
            endDate = formattedDate
            resetList = true
            activityRequest = ActivityRequest(
                startDate = startDate!!,
                endDate = formattedDate,
                search = null,
                vehicleType = null,
                page = 1,
                perPage = 20
            )
            fetchActivities(activityRequest!!)
        }

    /**
     * Inflates the layout and binds it by hand with ViewBindings.findChildViewById; some lookups
     * only check that a view exists, while nine found children and the root go into
     * ListLoadingBinding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558538, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = 2131361862
        run {
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131361864
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) == null) return@run
            missingId = 2131361867
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131361868
            val titleView = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131361869
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131361870
            if (ViewBindings.findChildViewById<GothamTextView>(view, missingId) == null) return@run
            missingId = 2131361871
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131361874
            val subtitleView = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131361902
            val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = 2131361903
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = 2131361904
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131361905
            val searchField = ViewBindings.findChildViewById<GothamEditText>(view, missingId) ?: return@run
            missingId = 2131361906
            val filterSpinner = ViewBindings.findChildViewById<Spinner>(view, missingId) ?: return@run
            missingId = 2131361910
            val emptyView = ViewBindings.findChildViewById<GothamTextView>(view, missingId) ?: return@run
            missingId = 2131361911
            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, missingId) ?: return@run
            missingId = 2131362417
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = 2131362423
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) == null) return@run
            missingId = 2131362761
            val contentGroup = ViewBindings.findChildViewById<Group>(view, missingId) ?: return@run
            missingId = 2131362765
            if (ViewBindings.findChildViewById<ImageView>(view, missingId) == null) return@run
            missingId = 2131362766
            if (ViewBindings.findChildViewById<View>(view, missingId) == null) return@run
            missingId = 2131363611
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            // Reached only when every lookup succeeded; the root is cast to ConstraintLayout, so
            // any other root type throws ClassCastException here.
            binding = ListLoadingBinding(
                view as ConstraintLayout, titleView, subtitleView, loadingBar, listView,
                searchField, filterSpinner, emptyView, refreshLayout, contentGroup, 0
            )
            // Returns from onCreateView itself, so the throw below runs only after a failed
            // lookup.
            return view
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Relies on onCreateView having set binding; sets up the default range, adapters and all
     * listeners for this view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val calendar = Calendar.getInstance()
        // Start of today in local time; the milliseconds field is left as it was.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        startTimeMillis = calendar.timeInMillis
        val formattedStart = calendar.time.let { EnforcerUtils.formatInstantUtc(it) }
        startDate = formattedStart
        val endCalendar = Calendar.getInstance()
        endCalendar.set(Calendar.HOUR_OF_DAY, 23)
        endCalendar.set(Calendar.MINUTE, 59)
        endCalendar.set(Calendar.SECOND, 59)
        val formattedEnd = endCalendar.time.let { EnforcerUtils.formatInstantUtc(it) }
        endDate = formattedEnd

        // Default request for today with no filters, first page of 20; refresh, load-more and
        // search reuse it.
        activityRequest = ActivityRequest(
            startDate = formattedStart,
            endDate = formattedEnd,
            search = null,
            vehicleType = null,
            page = 1,
            perPage = 20
        )

        binding!!.listView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        activityAdapter = ActiveTicketAdapter()
        binding!!.listView.adapter = activityAdapter

        // An empty stored string means no saved types, leaving only the prompt entry; otherwise
        // the JSON list of strings is parsed and cast to ArrayList.
        vehicleTypes = if (sharedPreferencesManager.getVehicleTypeJson() != "") {
            JsonParser().fromJson<Any>(
                sharedPreferencesManager.getVehicleTypeJson(),
                TypeToken.getParameterized(List::class.java, String::class.java).type
            ) as ArrayList<String>
        } else {
            arrayListOf()
        }
        // Because the prompt sits at index 0, spinner position 0 is not a real vehicle type.
        vehicleTypes.add(0, getString(R.string.filter_by_vehicle_type))

        // Initialize adapter for Spinner
        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            vehicleTypes
        )
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

        // Attach the adapter to the Spinner
        binding!!.filterSpinner.adapter = adapter

        // Set listener for the Spinner to detect changes
        binding!!.filterSpinner.onItemSelectedListener = LocationSpinnerListener(this, 1)

        // The start label starts at today. The date is formatted, parsed back and formatted again,
        // and a null at any step leaves the label null. onClick later parses this text with the
        // pattern dd MMM yyyy, so the label must keep that form.
        val currentDate = Calendar.getInstance().time
        var formatDate: String? = currentDate.let { EnforcerUtils.formatDateShort(it) }
        formatDate = formatDate?.let {
                inputDate -> EnforcerUtils.parseDisplayDate(inputDate)
        }?.let {
                parsedDate -> EnforcerUtils.formatDateShort(parsedDate)
        }
        binding!!.emptyView.text = formatDate

        // The end label also starts at today in the same form, matching the default endDate.
        var formatFutureDate: String? = Calendar.getInstance().time.let { EnforcerUtils.formatDateShort(it) }
        formatFutureDate = formatFutureDate?.let {
                inputDate -> EnforcerUtils.parseDisplayDate(inputDate)
        }?.let {
                parsedDate -> EnforcerUtils.formatDateShort(parsedDate)
        }
        binding!!.subtitleView.text = formatFutureDate

        // Pull-to-refresh repeats the last request from page 1 and replaces the list.
        binding!!.refreshLayout.setOnRefreshListener {
            resetList = true
            resetPage()
            fetchActivities(activityRequest!!)
        }
        // Builds the request for the current page from the stored range fields and the last
        // request's filters.
        activityAdapter.loadMoreListener = LoadMoreListener {
            // page moves past each loaded page, so with totalPages 3, loading page 3 leaves page
            // at 4 and 4 <= 3 stops further requests.
            if (page <= totalPages) {
                activityRequest = ActivityRequest(
                    startDate = startDate!!,
                    endDate = endDate!!,
                    search = activityRequest?.search,
                    vehicleType = activityRequest?.vehicleType,
                    page = page,
                    perPage = 20
                )
                fetchActivities(activityRequest!!)
            }
        }

        binding!!.searchField.onFocusChangeListener = SearchFocusListener(this, 0)
        // On Done the field loses focus and the keyboard is hidden, and the action is consumed;
        // the search itself comes from the text-change stream, not from this action.
        binding!!.searchField.setOnEditorActionListener { v, actionId: Int, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.clearFocus()
                val imm: InputMethodManager? =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(v.windowToken, 0)
                return@setOnEditorActionListener true
            }
            false
        }

        // Both date labels open a picker through onClick: emptyView for the start day,
        // subtitleView for the end day.
        binding!!.emptyView.setOnClickListener(this)
        binding!!.subtitleView.setOnClickListener(this)

        // Search text changes start a new search after a one-second pause
        val searchDisposable = RxTextView.textChanges((presenter.view as OnStreetActivityFragment).binding!!.searchField)
            .map { it.toString() }
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isEmpty() || it.isNotBlank() }
            .skip(1)
            .subscribe(OnStreetActivityHandler(presenter, 4), OnStreetActivityHandler(presenter, 1))
        // The stream keeps empty text, so clearing the field searches again, but drops
        // whitespace-only text. skip(1) ignores its first value. It is stopped with the view in
        // onDestroyView.
        viewDisposables.add(searchDisposable)

        // Item clicks pass through only the first click per 1.5 seconds and go to ClickCallback.
        val compositeDisposable = CompositeDisposable()
        val observable = (presenter.view as OnStreetActivityFragment).activityAdapter
            .clickSubject
            .throttleFirst(1500, TimeUnit.MILLISECONDS)
            .filter(Objects::nonNull)
            ?.subscribe(ClickCallback(presenter.view, 6))
        observable?.let { compositeDisposable.add(it) }
        // Cleared with the view in onDestroyView, like the search stream.
        viewDisposables.add(compositeDisposable)
    }

    /**
     * Keeps the host only when the activity implements ActivityHost; onDetach drops it again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityHost) {
            this.hostNavigator = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        hostNavigator = null
    }

    var hostNavigator: ActivityHost? = null

    override fun onResume() {
        super.onResume()
        // The host must be a HomeActivity for this cast to succeed.
        hostNavigator?.let { (it as HomeActivity).setEnabledDelayed(false) }
    }

    /**
     * Does nothing when the list is already empty; otherwise it empties the list, resets paging to
     * page 1 and shows a count of 0.
     */
    fun clearActivities() {
        if (activityAdapter.items.isNotEmpty()) {
            activityAdapter.items.clear()
            activityAdapter.notifyDataSetChanged()
            resetPage()
            binding!!.titleView.text = "0"
        }
    }

    /**
     * Loads only when the stored status equals the active-status constant, compared
     * case-sensitively; otherwise it hides the progress bar and stops the refresh spinner.
     */
    fun fetchActivities(activityRequest: ActivityRequest) {
        if (!presenter.sharedPreferencesManager.getStatus().equals(AppConstants.ACTIVE_STATUS, false)) {
            val view = presenter.view as OnStreetActivityFragment
            if (view.binding!!.loadingBar != null) {
                view.binding!!.loadingBar.visibility = View.GONE
            }
            if (view.binding!!.refreshLayout != null) {
                view.binding!!.refreshLayout.isRefreshing = false
            }
        } else {
            // Copies the request field by field into the API request type.
            val request = OnStreetActivityRequest(
                activityRequest.startDate,
                activityRequest.endDate,
                activityRequest.search,
                activityRequest.vehicleType,
                activityRequest.page,
                activityRequest.perPage
            )
            // Subscribes on io and delivers on the main thread. On subscribe, handler case 0 shows
            // the bar; success goes to case 2 and errors to case 3, and ProgressHider runs when
            // the stream ends either way.
            val disposable = presenter.repository.refreshOnStreetActivities(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(RxSchedulers.io())
                .unsubscribeOn(RxSchedulers.io())
                .doOnSubscribe(OnStreetActivityHandler(presenter, 0))
                .doFinally(ProgressHider(presenter, 1))
                .subscribe(OnStreetActivityHandler(presenter, 2), OnStreetActivityHandler(presenter, 3))
            // Added to the presenter's CompositeDisposable, which onDestroy clears, not
            // onDestroyView.
            presenter.compositeDisposable.add(disposable)
        }
    }

    /**
     * contentGroup is shown only when the list is empty and hidden otherwise; nothing changes
     * while the fragment has no context.
     */
    fun updateEmptyState() {
        context?.let {
            if (activityAdapter.items.size > 0) {
                binding!!.contentGroup?.visibility = View.GONE
            } else if (activityAdapter.items.size == 0) {
                binding!!.contentGroup?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also writes page into the stored request, so activityRequest must already be set; refresh
     * and search then fetch page 1.
     */
    fun resetPage() {
        page = 1
        activityRequest!!.page = page
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
    }

    /**
     * binding stays set until here, so results that arrive between onDestroyView and onDestroy
     * still find it.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.compositeDisposable.clear()
        binding = null
    }

    /**
     * The start picker opens at the date shown in emptyView, which is parsed with dd MMM yyyy into
     * day, month and year. The label month is reduced by one because DatePickerDialog months start
     * at 0, so label month 3 becomes dialog month 2.
     */
    override fun onClick(view: View?) {
        if (view == binding!!.emptyView) {
            val formatStartDate = EnforcerUtils.formatDayOfMonth(
                EnforcerUtils.parseDate("dd MMM yyyy", binding!!.emptyView.text.toString())
            )
            var formatStartMonth = EnforcerUtils.formatMonth(
                EnforcerUtils.parseDate("dd MMM yyyy", binding!!.emptyView.text.toString())
            )
            val formatStartYear = EnforcerUtils.formatYear(
                EnforcerUtils.parseDate("dd MMM yyyy", binding!!.emptyView.text.toString())
            )

            val datePickerDialog = DatePickerDialog(
                requireContext(),
                android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                startDateListener,
                formatStartYear.toInt(),
                formatStartMonth.toInt().minus(1),
                formatStartDate.toInt()
            )
            // Keeps the picker's inner fields from taking focus, so no soft keyboard opens for
            // them.
            datePickerDialog.datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            datePickerDialog.show()
        } else if (view == binding!!.subtitleView) {
            showEndDatePicker()
        }
    }

    /**
     * Works like the start picker but reads subtitleView and reports to endDateListener.
     */
    fun showEndDatePicker() {
        val formatEndDate = EnforcerUtils.formatDayOfMonth(
            EnforcerUtils.parseDate("dd MMM yyyy", binding!!.subtitleView.text.toString())
        )
        var formatEndMonth = EnforcerUtils.formatMonth(
            EnforcerUtils.parseDate("dd MMM yyyy", binding!!.subtitleView.text.toString())
        )
        val formatEndYear = EnforcerUtils.formatYear(
            EnforcerUtils.parseDate("dd MMM yyyy", binding!!.subtitleView.text.toString())
        )

        val datePickerDialog = DatePickerDialog(
            requireContext(),
            android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
            endDateListener,
            formatEndYear.toInt(),
            formatEndMonth.toInt().minus(1),
            formatEndDate.toInt()
        )
        // Limits the picker to days from the start of the chosen start day onward, so the end day
        // can equal the start day but not come before it.
        datePickerDialog.datePicker.minDate = startTimeMillis
        datePickerDialog.datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        datePickerDialog.show()
    }
}
