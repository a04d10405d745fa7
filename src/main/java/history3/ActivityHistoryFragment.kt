/*
 * Shows a paged, date-filtered activity history list. onCreateView binds the layout,
 * onActivityCreated sets the adapter and loads today's records, and two date views open pickers
 * whose listener stores ISO bounds and reloads. loadHistory sends currentPage and the range
 * through the injected Service off the main thread. ActivityHistoryCallback then appends each page
 * and advances currentPage. Subscriptions live in the presenter's CompositeDisposable, which is
 * cleared with the view and disposed with the fragment; binding is null outside the view's
 * lifetime.
 */
package history3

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
import app.binding.RefreshListBinding
import app.callback.ClickCallback
import com.selvinor.enforcer.network.Service
import history.HistoryView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.data.local.ReportStore
import app.hilt.FunctionAdapter
import app.session2.SessionPrefs
import app.signin.ProgressHider
import app.ui.adapter.ActivityAdapter
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamTextView
import java.util.Calendar

class ActivityHistoryFragment : ActivityBaseFragment(), HistoryView, View.OnClickListener {

    /**
     * Assigned by ActivityBaseFragment on attach. This class reads first as itself, second as the
     * Service and third as the CompositeDisposable.
     */
    lateinit var presenter: ReportStore
    lateinit var sharedPreferencesManager: SessionPrefs

    lateinit var historyAdapter: ActivityAdapter

    var binding: RefreshListBinding? = null

    /**
     * ISO UTC strings made by formatIsoUtc from the displayed date; null when the shown text does
     * not parse.
     */
    var startDate: String? = null
    var endDate: String? = null

    /**
     * Zero-based page sent with each request. ActivityHistoryCallback increments it after each
     * non-empty page, and clearHistory and refresh put it back.
     */
    var currentPage = INITIAL_PAGE
    var totalPages = 0
    /**
     * Today in the same ISO form as the bounds; refresh falls back to it.
     */
    internal var currentDate: String? = ""

    /**
     * One listener per picker: type 0 stores the start date and chains to the end picker, type 1
     * stores the end date and reloads.
     */
    private val fromDateListener = ActivityDateListener(this, 0)
    private val toDateListener = ActivityDateListener(this, 1)

    /**
     * Reading this before onActivityCreated assigns historyAdapter throws
     * UninitializedPropertyAccessException.
     */
    private val activityHistoryAdapter: ActivityAdapter
        get() = historyAdapter


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding!!.listView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        historyAdapter = ActivityAdapter()
        binding!!.listView.adapter = activityHistoryAdapter

        // The current time goes to short display text and is parsed back, so currentDate holds
        // only what that text shows, matching values later read from the date views.
        currentDate = EnforcerUtils.parseDisplayDate(EnforcerUtils.formatDateShort(Calendar.getInstance().time))
            ?.let { EnforcerUtils.formatIsoUtc(it) }
        startDate = currentDate
        endDate = currentDate

        setDefaultDates()
        // The first load uses today as both start and end.
        loadHistory(currentDate!!, currentDate!!)

        // Refreshing clears the list, resets the page and reloads the selected date range.
        binding!!.refreshLayout.setOnRefreshListener {
            clearHistory()
            currentPage = INITIAL_PAGE
            loadHistory(startDate ?: currentDate!!, endDate ?: currentDate!!)
            // The swipe spinner is dismissed at once; the progress bar made visible by the
            // callback covers the request.
            binding?.refreshLayout?.isRefreshing = false
        }

        activityHistoryAdapter.loadMoreListener = ClickCallback(this, 23)

        // These two date views act as buttons, and onClick tells them apart by identity.
        binding!!.emptyView.setOnClickListener(this)
        binding!!.subtitleView.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        if (v === binding!!.emptyView) {
            val datePattern = "dd MMM yyyy"
            // The picker opens on the date the view shows, parsed with the same pattern.
            // DatePickerDialog counts months from 0, so a month value of 3 is passed as 2.
            DatePickerDialog(
                requireContext(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                fromDateListener,
                EnforcerUtils.formatYear(EnforcerUtils.parseDate(datePattern, binding!!.emptyView.text.toString())).toInt(),
                EnforcerUtils.formatMonth(EnforcerUtils.parseDate(datePattern, binding!!.emptyView.text.toString())).toInt() - 1,
                EnforcerUtils.formatDayOfMonth(EnforcerUtils.parseDate(datePattern, binding!!.emptyView.text.toString())).toInt()
            ).apply {
                // Blocking descendant focus keeps the picker's inner fields from taking focus.
                datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }.show()
        } else if (v === binding!!.subtitleView) {
            showToDatePicker()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558551, container, false)

        // Every required child must exist; the first missing id is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Lookups whose result is not named only check that the view exists; they are not kept in
        // the binding.
        ViewBindings.findChildViewById<Guideline>(view, 2131362417) ?: missingView(2131362417)
        ViewBindings.findChildViewById<Guideline>(view, 2131362423) ?: missingView(2131362423)
        ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362430) ?: missingView(2131362430)
        ViewBindings.findChildViewById<GothamTextView>(view, 2131362431) ?: missingView(2131362431)
        val firstLabel = ViewBindings.findChildViewById<GothamTextView>(view, 2131362432) ?: missingView(2131362432)
        ViewBindings.findChildViewById<GothamTextView>(view, 2131362433) ?: missingView(2131362433)
        ViewBindings.findChildViewById<View>(view, 2131362434) ?: missingView(2131362434)
        val secondLabel = ViewBindings.findChildViewById<GothamTextView>(view, 2131362476) ?: missingView(2131362476)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362478) ?: missingView(2131362478)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362479) ?: missingView(2131362479)
        val thirdLabel = ViewBindings.findChildViewById<GothamTextView>(view, 2131362480) ?: missingView(2131362480)
        val swipeRefreshLayout =
            ViewBindings.findChildViewById<SwipeRefreshLayout>(view, 2131362481) ?: missingView(2131362481)
        ViewBindings.findChildViewById<View>(view, 2131362482) ?: missingView(2131362482)
        val emptyGroup = ViewBindings.findChildViewById<Group>(view, 2131362767) ?: missingView(2131362767)
        ViewBindings.findChildViewById<ImageView>(view, 2131362768) ?: missingView(2131362768)
        ViewBindings.findChildViewById<TextView>(view, 2131363613) ?: missingView(2131363613)

        // The layout root must be a ConstraintLayout or this cast throws.
        val rootLayout = view as ConstraintLayout
        // Arguments are positional, so their order must match the RefreshListBinding constructor.
        binding = RefreshListBinding(
            rootLayout,
            firstLabel,
            secondLabel,
            progressBar,
            recyclerView,
            thirdLabel,
            swipeRefreshLayout,
            emptyGroup
        )
        return rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the add in loadHistory, which registers every subscription.
        (presenter.third as CompositeDisposable).dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Requests still running end with the view, so no response meets a null binding;
        // onActivityCreated loads again when the view returns.
        (presenter.third as CompositeDisposable).clear()
        binding = null
    }

    /**
     * Acts only when rows exist; on an empty list, currentPage and the title are left as they are.
     */
    fun clearHistory() {
        if (activityHistoryAdapter.itemCount > 0) {
            activityHistoryAdapter.items.clear()
            activityHistoryAdapter.notifyDataSetChanged()
            currentPage = INITIAL_PAGE
            binding!!.titleView.text = "0"
        }
    }

    /**
     * subscribeOn applies to the upstream request wherever it sits, so the call runs on the IO
     * scheduler, while observeOn delivers results on the main thread. Callback type 0 runs on
     * subscribe, type 1 on success and type 2 on error. ProgressHider runs in doFinally after
     * either outcome or disposal.
     */
    fun loadHistory(startDate: String, endDate: String) {
        (presenter.second as Service).getListOfHistory(currentPage, startDate, endDate, sharedPreferencesManager.getLocationId())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .doOnSubscribe(FunctionAdapter(11, ActivityHistoryCallback(presenter, 0)))
            .doFinally(ProgressHider(presenter, 3))
            .subscribe(FunctionAdapter(12, ActivityHistoryCallback(presenter, 1)),
            FunctionAdapter(13, ActivityHistoryCallback(presenter, 2))).also {
                (presenter.third as CompositeDisposable).add(it)
            }
    }


    /**
     * Both date views start on today's short date, after the same format-and-parse round trip used
     * for currentDate.
     */
    internal fun setDefaultDates() {
        binding!!.run {
            emptyView.text = EnforcerUtils.parseDisplayDate(EnforcerUtils.formatDateShort(Calendar.getInstance().time))
                ?.let { EnforcerUtils.formatDateShort(it) }
            subtitleView.text = EnforcerUtils.parseDisplayDate(EnforcerUtils.formatDateShort(Calendar.getInstance().time))
                ?.let { EnforcerUtils.formatDateShort(it) }
        }
    }


    fun updateEmptyState() {
        // Returns while getContext gives null, so a late callback on a detached fragment touches
        // no views. The two branches cover every count: contentGroup is hidden once rows exist and
        // shown while the list is empty.
        if (context == null) return
        when {
            activityHistoryAdapter.itemCount > 0 -> binding!!.contentGroup.visibility = View.GONE
            activityHistoryAdapter.itemCount == 0 -> binding!!.contentGroup.visibility = View.VISIBLE
        }
    }

    /**
     * Called from the end date view and right after a start date is picked. It opens on the date
     * the end view shows, with the month shifted to the picker's zero-based count.
     */
    fun showToDatePicker() {
        val datePattern = "dd MMM yyyy"
        DatePickerDialog(
            requireContext(),
            AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
            toDateListener,
            EnforcerUtils.formatYear(EnforcerUtils.parseDate(datePattern, binding!!.subtitleView.text.toString())).toInt(),
            EnforcerUtils.formatMonth(EnforcerUtils.parseDate(datePattern, binding!!.subtitleView.text.toString())).toInt() - 1,
            EnforcerUtils.formatDayOfMonth(EnforcerUtils.parseDate(datePattern, binding!!.subtitleView.text.toString()))
                .toInt()
        ).apply { datePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS }.show()
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

}
