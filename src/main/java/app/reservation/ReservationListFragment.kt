/*
 * Shows a paged list of reservations for a date range at the session's location. When the activity
 * is created, both dates default to today and page 0 is loaded. Swipe-to-refresh clears the list
 * and reloads it, and the adapter's load-more hook fetches the next page while currentPage <
 * totalPages and no request is running. Tapping the start label opens the start picker, whose
 * listener then opens the end picker; tapping the end label opens only the end picker.
 * ReservationCallback handles each result, and doFinally clears the loading flag and hides the
 * progress bar.
 */
package app.reservation

import app.ui.adapter.ReservationAdapter
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamTextView
import app.binding.RefreshListBinding
import java.util.Calendar
import javax.inject.Inject
import presentation.ReservationPresenterImpl
import app.session2.SessionPrefs

class ReservationListFragment : HiltFragmentBase(), ReservationView, View.OnClickListener {
    companion object {
        /**
         * The page requested first, and the page clearReservations resets to.
         */
        const val INITIAL_PAGE = 0
    }

    @Inject
    lateinit var presenter: ReservationPresenterImpl

    @Inject
    lateinit var sharedPreferencesManager: SessionPrefs

    lateinit var reservationAdapter: ReservationAdapter

    /**
     * ISO UTC strings set here and by DatePickerListener, passed to every fetch.
     */
    internal var startDate: String? = null
    internal var endDate: String? = null
    internal var selectedDate: String? = ""
    /**
     * The page to request next; ReservationCallback increments it after each non-empty page.
     */
    internal var currentPage = INITIAL_PAGE
    /**
     * Stays 0 until the first non-empty page arrives, which blocks load-more until then.
     */
    internal var totalPages = 0
    internal var binding: RefreshListBinding? = null
    /**
     * Type 0 handles the start date and type 1 the end date.
     */
    private val startDatePickerListener = DatePickerListener(this, 0)
    private val endDatePickerListener = DatePickerListener(this, 1)
    /**
     * Set before subscribing and cleared in doFinally, so load-more requests never overlap;
     * refresh does not check it.
     */
    private var isLoadingPage = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // binding was set in onCreateView; the !! throws if the view is gone.
        binding!!.listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        reservationAdapter = ReservationAdapter()
        currentPage = INITIAL_PAGE
        binding!!.listView.adapter = reservationAdapter

        // Today is formatted short and parsed back, which drops the time of day, before it becomes
        // ISO UTC; a failed parse makes the !! below throw.
        selectedDate = EnforcerUtils.parseDisplayDate(EnforcerUtils.formatDateShort(Calendar.getInstance().time))?.let { EnforcerUtils.formatIsoUtc(it) }
        startDate = selectedDate
        endDate = selectedDate

        setDefaultDates()
        fetchReservations(selectedDate!!, selectedDate!!)

        binding!!.refreshLayout.setOnRefreshListener {
            // The swipe spinner is hidden at once; the progress bar shows the load instead.
            binding!!.refreshLayout.isRefreshing = false
            // Clearing first resets currentPage, so the reload starts at page 0.
            clearReservations()
            fetchReservations(startDate!!, endDate!!)
        }
        // Loads the next page while more pages are available
        reservationAdapter.loadMoreListener = object : LoadMoreListener {
            override fun onLoadMore() {
            if (!isLoadingPage && currentPage < totalPages) {
                fetchReservations(startDate!!, endDate!!)
            }
            }
        }

        binding!!.emptyView.setOnClickListener(this)
        binding!!.subtitleView.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view) {
            binding!!.emptyView -> {

                val dayOfMonth = EnforcerUtils.formatDayOfMonth(EnforcerUtils.parseDate("dd MMM yyyy", binding!!.emptyView.text.toString())).toInt()
                // DatePickerDialog months are zero-based, so a label of "05 Mar 2024" opens at
                // month 2.
                val monthOfYear = EnforcerUtils.formatMonth(EnforcerUtils.parseDate("dd MMM yyyy", binding!!.emptyView.text.toString())).toInt() - 1
                val year = EnforcerUtils.formatYear(EnforcerUtils.parseDate("dd MMM yyyy", binding!!.emptyView.text.toString())).toInt()
                val startDatePickerDialog = DatePickerDialog(requireContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, startDatePickerListener, year, monthOfYear, dayOfMonth)
                // Keeps the picker's child views from taking focus.
                startDatePickerDialog.datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                startDatePickerDialog.show()
            }
            binding!!.subtitleView -> {
                showEndDatePicker()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558584, container, false)
        // Id of the first required child that is missing, reported below
        var missingId = 2131362417
        // The ids are checked in order, and missingId is updated before each lookup. A null result
        // leaves the block through return@views and falls through to the throw, while finding
        // every view returns root from the method. Some views are only required to exist and are
        // not kept in the binding.
        run views@{
            ViewBindings.findChildViewById<Guideline>(view, 2131362417) ?: return@views
            missingId = 2131362423
            ViewBindings.findChildViewById<Guideline>(view, 2131362423) ?: return@views
            missingId = 2131362771
            val contentGroup = ViewBindings.findChildViewById<Group>(view, 2131362771) ?: return@views
            missingId = 2131362772
            ViewBindings.findChildViewById<ImageView>(view, 2131362772) ?: return@views
            missingId = 2131362988
            ViewBindings.findChildViewById<View>(view, 2131362988) ?: return@views
            missingId = 2131363234
            ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363234) ?: return@views
            missingId = 2131363242
            ViewBindings.findChildViewById<GothamTextView>(view, 2131363242) ?: return@views
            missingId = 2131363243
            val titleView = ViewBindings.findChildViewById<GothamTextView>(view, 2131363243) ?: return@views
            missingId = 2131363244
            ViewBindings.findChildViewById<View>(view, 2131363244) ?: return@views
            missingId = 2131363245
            ViewBindings.findChildViewById<GothamTextView>(view, 2131363245) ?: return@views
            missingId = 2131363246
            ViewBindings.findChildViewById<View>(view, 2131363246) ?: return@views
            missingId = 2131363248
            val subtitleView = ViewBindings.findChildViewById<GothamTextView>(view, 2131363248) ?: return@views
            missingId = 2131363250
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363250) ?: return@views
            missingId = 2131363251
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363251) ?: return@views
            missingId = 2131363252
            val emptyView = ViewBindings.findChildViewById<GothamTextView>(view, 2131363252) ?: return@views
            missingId = 2131363254
            val refreshLayout = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131363254) ?: return@views
            missingId = 2131363615
            ViewBindings.findChildViewById<TextView>(view, 2131363615) ?: return@views
            // The layout root must be a ConstraintLayout, or this cast throws.
            val root = view as ConstraintLayout
            binding = RefreshListBinding(root, contentGroup, titleView, subtitleView, progressBar, listView, emptyView, refreshLayout)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.compositeDisposable.c()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Responses that arrive after this see a null binding; doFinally and the success path
        // check for it.
        binding = null
    }

    internal fun clearReservations() {
        // On an empty list nothing changes, and currentPage also stays as it is.
        if (reservationAdapter.itemCount > 0) {
            reservationAdapter.items.clear()
            reservationAdapter.notifyDataSetChanged()
            currentPage = INITIAL_PAGE
            binding!!.titleView.text = "0"
        }
    }

    internal fun fetchReservations(startDate: String, endDate: String) {
        // Requests currentPage for the range at the location stored in the session prefs.
        val activities = presenter.service
            .getListOfActivity(currentPage, startDate, endDate, sharedPreferencesManager.getLocationId())
            .observeOn(o5.b_2.a())
            .subscribeOn(J5.f.c)
            .unsubscribeOn(J5.f.c)
        val onSubscribe: (Any) -> Unit = ReservationCallback(presenter, 0)
        val onSuccess: (Any) -> Unit = ReservationCallback(presenter, 1)
        val onError: (Any) -> Unit = ReservationCallback(presenter, 2)
        // Set before subscribe so the flag already holds while the request runs.
        isLoadingPage = true
        val disposable = activities
            .doOnSubscribe(onSubscribe)
            .doFinally {
                isLoadingPage = false
                (presenter.view as ReservationListFragment).binding?.progressBar?.visibility = View.GONE
            }
            .subscribe(onSuccess, onError)
        presenter.compositeDisposable.a(disposable)
    }

    internal fun setDefaultDates() {
        // Both labels get today's date in the same short format that onClick and showEndDatePicker
        // parse as "dd MMM yyyy".
        val date = EnforcerUtils.parseDisplayDate(EnforcerUtils.formatDateShort(Calendar.getInstance().time))?.let { EnforcerUtils.formatDateShort(it) }
        binding!!.emptyView.text = date

        val date2 = EnforcerUtils.parseDisplayDate(EnforcerUtils.formatDateShort(Calendar.getInstance().time))?.let { EnforcerUtils.formatDateShort(it) }
        binding!!.subtitleView.text = date2
    }

    internal fun updateEmptyView() {
        // The context is null only when no host context exists and the get-context fix is not
        // disabled.
        if (context != null) {
            if (reservationAdapter.itemCount > 0) {
                binding!!.contentGroup.visibility = View.GONE
            } else if (reservationAdapter.itemCount == 0) {
                binding!!.contentGroup.visibility = View.VISIBLE
            }
        }
    }

    internal fun showEndDatePicker() {
        // The picker opens on the date currently shown in the end label.
        val dayOfMonth = EnforcerUtils.formatDayOfMonth(EnforcerUtils.parseDate("dd MMM yyyy", binding!!.subtitleView.text.toString())).toInt()
        val monthOfYear = EnforcerUtils.formatMonth(EnforcerUtils.parseDate("dd MMM yyyy", binding!!.subtitleView.text.toString())).toInt() - 1
        val year = EnforcerUtils.formatYear(EnforcerUtils.parseDate("dd MMM yyyy", binding!!.subtitleView.text.toString())).toInt()
        val datePickerDialog1 = DatePickerDialog(requireContext(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, endDatePickerListener, year, monthOfYear, dayOfMonth)
        datePickerDialog1.datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        datePickerDialog1.show()
    }
}
