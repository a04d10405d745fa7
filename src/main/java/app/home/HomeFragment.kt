/*
 * Drives a screen that shows a three-row list whose row order depends on the role, plus summary
 * texts and a set of buttons that open other screens. onCreateView inflates the layout and builds
 * EarningsBinding after checking that each required child view exists. onActivityCreated then sets
 * up the RecyclerView, the button states by role, the click listeners and the Rx subscriptions
 * kept in the presenter's disposables, and asks the presenter to load. onResume and
 * swipe-to-refresh drive the net sales, reservation and on-street view models. A boolean
 * preference "ENFORCER" disables checkout and exit, and it also gates all loading and observing in
 * onResume.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.activity.MainActivity
import app.notification.MultiTypeHandler
import app.base2.BaseActivity
import app.binding.EarningsBinding
import parking.checkout.CheckoutEventConsumer
import app.constants.AppConstants
import app.core.PsamCardReader
import sync.model.OnStreetCheckoutItem
import sync.model.OnStreetCheckoutTabItem
import sync.model.ReservationItem
import app.session2.SessionPrefs
import com.selvinor.enforcer.data.api.request.OnStreetActivityRequest
import app.home.callbacks.NetSalesCallback
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.model.OnStreetTicketStatus
import com.selvinor.enforcer.presentation.exitgate.barcodescanticket.BarcodeScanTicketActivity
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.presentation.home.viewmodel.NetSalesViewModel
import com.selvinor.enforcer.presentation.home.viewmodel.OnStreetActivityViewModel
import com.selvinor.enforcer.presentation.home.viewmodel.ReservationViewModel
import com.selvinor.enforcer.presentation.kredit_pintar.KreditPintarActivity
import com.selvinor.enforcer.quickbook.ui.QuickBookListActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamTextView
import entrygate.EntryGateOptionsFragment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * presenter and sharedPref must be assigned before onActivityCreated runs, because both are
 * lateinit and are read there. adapter is usable only after that method has run.
 */
class HomeFragment : HiltBaseFragment(),
    HomeView,
    View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Non-null from onCreateView until onDestroyView. Outside that window binding throws
     * NullPointerException, so the click, refresh and summary methods assume a live view.
     */
    private var _binding: EarningsBinding? = null
    val binding get() = _binding!!
    /**
     * Supplies loadData, loadSummary, cutOffTime and the disposables bag, and holds the view that
     * onActivityCreated and onClick cast back to HomeFragment.
     */
    lateinit var presenter: MainActivity
    @get:JvmName("adapterProperty")
    lateinit var adapter: HomeAdapter
    lateinit var sharedPref: SessionPrefs
    /**
     * The street row's items as last mapped by mapReservationItems.
     */
    var onStreetActivityLst: List<Any> = emptyList()
    @get:JvmName("onStreetViewModelDelegate")
    private val onStreetViewModel: OnStreetActivityViewModel by viewModels()
    /**
     * Section two's reservations as last loaded.
     */
    var reservationLst: List<ReservationItem> = emptyList()
    private val reservationViewModel: ReservationViewModel by viewModels()
    /**
     * The row list handed to HomeAdapter. Each onActivityCreated clears it and refills it with
     * three entries: UNSET, then 1 and 2.
     */
    val reservationItems = ArrayList<Any>()
    var autoRefresh = true
    /**
     * Set on the first onResume that passes the ENFORCER check, so later resumes skip registering
     * the LiveData observers again.
     */
    private var observersAdded = false

    // Kotlin callers read the view model and adapter through these; the JVM names stay clear of the
    // properties' own getters.
    fun getOnStreetViewModel(): OnStreetActivityViewModel = onStreetViewModel

    fun getAdapter(): HomeAdapter = adapter

    /**
     * Builds a request for page 1, five per page, covering the current local day, with search and
     * vehicleType left null. Only hour, minute and second are reset, so the start keeps the
     * current milliseconds and the end keeps the current second. At 14:05:37 the range runs from
     * today 00:00:00 to today 23:59:37, and both bounds go through EnforcerUtils.formatInstantUtc.
     */
    fun buildTodayRequest(): OnStreetActivityRequest {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        val checkInValidDate = EnforcerUtils.formatInstantUtc(calendar.time)
        val calendarEnd = Calendar.getInstance()
        calendarEnd.set(Calendar.HOUR_OF_DAY, 23)
        calendarEnd.set(Calendar.MINUTE, 59)
        val checkInValidTo = EnforcerUtils.formatInstantUtc(calendarEnd.time)
        return OnStreetActivityRequest(
            startTime = checkInValidDate,
            endTime = checkInValidTo,
            search = null,
            vehicleType = null,
            page = 1,
            perPage = 5
        )
    }
    /**
     * Created lazily on first access and scoped to this fragment by viewModels(). onRefresh drives
     * its repository directly, and onResume observes its state.
     */
    private val viewModel: NetSalesViewModel by viewModels()

    /**
     * Needs presenter, sharedPref and a live binding. The adapter must be created before the
     * presenter block, because the throttled chains in that block read fragment.adapter.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Drawables are loaded up front; the results are not kept
        context?.let {
            ContextCompat.getDrawable(it, 2131230944)
            ContextCompat.getDrawable(it, 2131230947)
            ContextCompat.getDrawable(it, 2131230965)
            ContextCompat.getDrawable(it, 2131230945)
            ContextCompat.getDrawable(it, 2131230948)
            ContextCompat.getDrawable(it, 2131231002)
        }
        val binding: EarningsBinding = binding

        // Initialize adapter and assign to the RecyclerView
        binding.activityList.layoutManager = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)

        // Configure ViewTypes based on role
        reservationItems.clear()
        // Operators get viewTypeOne 1, viewTypeTwo 2 and viewTypeStreet 0; everyone else gets 0, 1
        // and 2. In both cases the list holds the same three items.
        if (isOperator()) {
            HomeAdapter.viewTypeOne = 1
            HomeAdapter.viewTypeTwo = 2
            HomeAdapter.viewTypeStreet = UNSET
            reservationItems.add(UNSET)
        } else {
            HomeAdapter.viewTypeOne = 0
            HomeAdapter.viewTypeTwo = 1
            HomeAdapter.viewTypeStreet = 2
            reservationItems.add(UNSET)
        }
        // One row per view type: the role only orders them, and the rows at positions 1 and 2 are
        // refreshed by position (notifyItemChanged(viewTypeTwo / viewTypeStreet)).
        reservationItems.addAll(listOf(1, 2))

        adapter = HomeAdapter(reservationItems)
        binding.activityList.adapter = adapter
        // With no item animator, notifyItemChanged redraws a row in place without a change
        // animation.
        binding.activityList.itemAnimator = null
        binding.locationText.text = sharedPref.getLocationName()
        
        // Role-specific button states
        binding.entryButton.isEnabled = !isOperator()
        binding.entryButton.alpha = if (binding.entryButton.isEnabled) 1.0f else 0.5f
        binding.parkingButton.isEnabled = isOperator()
        binding.parkingButton.alpha = if (binding.parkingButton.isEnabled) 1.0f else 0.5f
        // Checkout and exit depend on the ENFORCER preference, not on the role. Both stay enabled
        // when the key is absent.
        binding.checkoutButton.isEnabled = !sharedPref.prefs.getBoolean("ENFORCER", false)
        binding.checkoutButton.alpha = if (binding.checkoutButton.isEnabled) 1.0f else 0.5f
        binding.exitButton.isEnabled = !sharedPref.prefs.getBoolean("ENFORCER", false)
        binding.exitButton.alpha = if (binding.exitButton.isEnabled) 1.0f else 0.5f

        
        // All the buttons route to onClick, which tells them apart by identity. The swipe layout
        // routes to onRefresh.
        binding.checkoutButton.setOnClickListener(this)
        binding.exitButton.setOnClickListener(this)
        binding.parkingButton.setOnClickListener(this)
        binding.entryButton.setOnClickListener(this)
        binding.kreditPintarButton.setOnClickListener(this)
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.questionMarkIcon.setOnClickListener(this)
        
        // Inside apply, view, disposables, loadData and loadSummary resolve on the presenter, not
        // on the fragment.
        presenter.apply {
            val homeView = view
            val fragment = homeView as HomeFragment
            // Both chains subscribe to the same adapter source and throttle before they filter.
            // The first event in any 1500 ms window passes; stop events then go to the consumer
            // built with 0 and all others to the one built with 1. A stop event that arrives
            // within 1500 ms after any earlier passed event is therefore not delivered to either
            // consumer.
            CompositeDisposable().apply {
                val first1 = fragment.adapter.throttleFirstSource.throttleFirst(1500, TimeUnit.MILLISECONDS)
                val filter1 = first1.filter {
                    it.isStop()
                }
                
                // Both disposables go into one CompositeDisposable, which is added to the
                // presenter's bag and disposed in onDestroy.
                val subscribe1 = filter1?.subscribe(CheckoutEventConsumer(homeView, 0))
                val first2 = fragment.adapter.throttleFirstSource.throttleFirst(1500, TimeUnit.MILLISECONDS)
                val filter2 = first2.filter {
                    !it.isStop()
                }
                
                val subscribe2 = filter2?.subscribe(CheckoutEventConsumer(homeView, 1))
                subscribe1?.let { add(it) }
                subscribe2?.let { add(it) }
            }.let { disposables.add(it) }
            
            // Bottom-sheet tags reach onBottomSheetTagChanged at most once per second. This
            // subscription also lives in the presenter's bag.
            HomeActivity.bottomSheetTagSubject
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { navigation ->
                    onBottomSheetTagChanged(navigation)
                }.let { disposables.add(it) }
            
            // loadData runs before loadSummary, the same order used in onRefresh and onResume.
            loadData()

            this.loadSummary()
        }
    }

    /**
     * Exit and checkout check the ENFORCER preference again, and parking checks the role again,
     * even though onActivityCreated already disabled those buttons; when refused, they show a
     * message instead of navigating. The entry button and the button after it have no check here.
     * Every branch returns, and an unknown view does nothing.
     */
    override fun onClick(v: View) {
        if (binding.exitButton == v) {
            if (sharedPref.prefs.getBoolean("ENFORCER", false)) {
                showMessage("Anda tidak dapat menggunakan fitur ini!")
                return
            }
            
            
            val barcodeIntent = Intent(context, BarcodeScanTicketActivity::class.java)
            context?.startActivity(barcodeIntent)
            return
        } else if (binding.checkoutButton == v) {
            if (sharedPref.prefs.getBoolean("ENFORCER", false)) {
                showMessage("Anda tidak dapat menggunakan fitur ini!")
                return
            }
            
            
            val entryGateOptionsFragment = EntryGateOptionsFragment()
            // The options dialog is shown on the child fragment manager under a fixed tag.
            entryGateOptionsFragment.optionHandler = MultiTypeHandler(this, 2)

            entryGateOptionsFragment.show(childFragmentManager, "ChooseEntryAction")
            return
        } else if (binding.parkingButton == v) {
            if (isOperator()) {
                PsamCardReader.startParkingDetails(requireContext())
                return
            } else {
                showMessage("Anda tidak dapat menggunakan fitur ini!")
                return
            }
        } else if (binding.entryButton == v) {
            
            
            startActivity(
                Intent(requireContext(), QuickBookListActivity::class.java)
            )
            return
        } else if (binding.kreditPintarButton == v) {
            // Navigate to Kredit Pintar activity
            requireActivity().apply {
                startActivity(Intent(this, KreditPintarActivity::class.java))
            }
            return
        } else if (binding.questionMarkIcon == v) {
            // Show data cutoff message
            val cutOffTime = presenter.cutOffTime
            // The presenter's cut-off time fills the %s in the dialog text. The activity must be a
            // BaseActivity, or the cast throws ClassCastException.
            val homeView = presenter.view as HomeFragment
            (homeView.requireActivity() as BaseActivity).showMessageDialog(
                "Data transaksi tercatat adalah dari %s".format(cutOffTime)
            )
            return
        } else {
            return
        }
    }

    /**
     * Inflates without attaching to the container, so the fragment manager adds the root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558553, container, false)
        // Required views are looked up in layout order; the first missing one fails with its resource name
        fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        // This view, and the views looked up inside the also blocks, only have to exist; none of
        // them is passed to EarningsBinding.
        required<GothamTextView>(2131362400)
        // The root must be a ConstraintLayout; any other root fails this cast.
        val rootLayout = view as ConstraintLayout
        _binding = EarningsBinding(
            rootLayout,
            required<SwipeRefreshLayout>(2131362487),
            required<ImageView>(2131362488).also { required<GothamTextView>(2131362489) },
            required<ImageView>(2131362490).also { required<GothamTextView>(2131362491) },
            required<ImageView>(2131362493),
            required<GothamTextView>(2131362494).also { required<ImageView>(2131362495) },
            required<ImageView>(2131362513),
            required<ImageView>(2131362514).also {
                required<GothamTextView>(2131362515)
                required<View>(2131362516)
                required<GothamButton>(2131362517)
                required<View>(2131362518)
                required<GothamTextView>(2131362519)
            },
            required<GothamTextView>(2131362520),
            required<GothamTextView>(2131362521).also {
                required<View>(2131362522)
                required<GothamTextView>(2131362523)
            },
            required<GothamTextView>(2131362524),
            required<GothamTextView>(2131362525),
            required<RecyclerView>(2131362526).also {
                required<HorizontalScrollView>(2131362529)
                required<View>(2131362553)
            },
            required<ImageView>(2131362590).also {
                required<Guideline>(2131362608)
                required<LinearLayout>(2131362622)
                required<LinearLayout>(2131362624)
                required<Guideline>(2131363265)
                required<GothamTextView>(2131363591)
                required<View>(2131363629)
                required<View>(2131363630)
            }
        )
        return rootLayout
    }

    /**
     * From here on, binding throws until the next onCreateView, since the fragment can outlive its
     * view, for example while on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    /**
     * Disposes the presenter's whole bag, which includes both throttled checkout chains and the
     * bottom-sheet subscription. In RxJava, anything added to a disposed CompositeDisposable is
     * disposed at once.
     */
    override fun onDestroy() {
        presenter.disposables.dispose()
        super.onDestroy()
        this._binding = null
    }

    /**
     * Reloads every source: the presenter's data and summary, net sales through the repository,
     * reservations, and today's on-street page. The spinner is turned off at the end of this
     * method, once the calls have been issued, not from any result callback.
     */
    override fun onRefresh() {
        binding.swipeRefresh.isRefreshing = true
        presenter.loadData()
        presenter.loadSummary()
        
        // Refresh Net Sales from API
        viewModel.repository.refreshNetSales(viewModel.sharedPref.getLocationId())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                // NetSalesCallback posts (postValue), because the success and error callbacks run
                // on an io thread after observeOn. setValue would throw there.
                NetSalesCallback(viewModel, 0)(it)
            }
            .subscribeBy(
                onError = { NetSalesCallback(viewModel, 1)(it) },
                onSuccess = { NetSalesCallback(viewModel, 2)(it) }
            )
            .addTo(viewModel.compositeDisposable)
        
        // Refresh Reservation data from API
        reservationViewModel.loadReservations()
        
        // Refresh OnStreet data from API with today's time range
        val todayRequest = buildTodayRequest()
        // Uses the same first-page request for today as onResume.
        onStreetViewModel.fetchActivities(todayRequest)
        
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * When the ENFORCER preference is false or missing, this does nothing beyond super: no loading
     * and no observers. Otherwise it loads on every resume and then registers lifecycle observers.
     * LifecycleRegistry ignores an observer that is already added, so each view model is
     * registered once.
     */
    override fun onResume() {
        super.onResume()
        if (sharedPref.prefs.getBoolean("ENFORCER", false)) {
            // Load reservation data
            reservationViewModel.loadReservations()

            // Load today's on-street activities
            onStreetViewModel.fetchActivities(buildTodayRequest())

            // Load presenter data
            presenter.loadData()
            presenter.loadSummary()

            this.lifecycle.addObserver(viewModel)
            this.lifecycle.addObserver(reservationViewModel)
            this.lifecycle.addObserver(onStreetViewModel)

            // The repositories hand out a new LiveData on each call, so the observers are added on
            // the first resume only; they live until the fragment is destroyed.
            if (observersAdded) return
            // Set before the observers are registered, so they are added on the first resume that
            // passes the check and never again.
            observersAdded = true
            
            // Observe Reservation Repository LiveData (section two of the list)
            reservationViewModel.repository.getReservations().observe(this, ReservationsObserver(this, 0))
            
            // Observe OnStreet Repository LiveData (the street row, unless a refresh is running)
            onStreetViewModel.repository.getOnStreetActivities().observe(this, ReservationsObserver(this, 1))

            // Observe OnStreet Status LiveData (the refreshed page of the street row)
            onStreetViewModel.mutableStatus.observe(this, ReservationsObserver(this, 2))
            
            // Observe Net Sales State changes
            viewModel.state.observe(this, NetSalesObserver(this))
            
            // Observe Reservation State changes (no reservations empties section two)
            reservationViewModel.state.observe(this, ReservationsObserver(this, 3))

            // Observe OnStreet State changes
            onStreetViewModel.state.observe(this) { }
        }
    }

    /**
     * Keeps the input order and returns a new list, which is empty for empty input. A status equal
     * to ONGOING's name, ignoring case, gives an OnStreetCheckoutItem; any other status, null
     * included, gives an OnStreetCheckoutTabItem. For example, statuses ONGOING, ongoing and null
     * map to item, item and tab item. Each entry carries the response and its updatedAt parsed by
     * EnforcerUtils.parseIsoDateTime.
     */
    fun mapReservationItems(reservations: List<OnStreetCheckoutResponse>): List<Any>{

        val items = mutableListOf<Any>()
        reservations.forEach { rv ->
            if (rv?.onStreetTicketStatus.equals(OnStreetTicketStatus.ONGOING.toString(),true)){
                items += OnStreetCheckoutItem().apply {
                    response = rv
                    timestamp = EnforcerUtils.parseIsoDateTime(rv.updatedAt)
                }
            } else {
                items += OnStreetCheckoutTabItem().apply {
                    response = rv
                    timestamp = EnforcerUtils.parseIsoDateTime(rv.updatedAt)
                }
            }
        }
        
        return items
    }

    // Role helper
    fun isOperator(): Boolean {
        // An exact, case-sensitive match against AppConstants.OPERATOR_SERVICE_CODE, so a code
        // that differs only in case counts as non-operator. The code is read on every call, so a
        // changed preference takes effect at the next check.
        val serviceCode = sharedPref.getWebServiceCode()
        return serviceCode.equals(AppConstants.OPERATOR_SERVICE_CODE, false)
    }
    
    companion object {
        /**
         * Serves both as the first row item and as the operator's viewTypeStreet.
         */
        const val UNSET: Int = 0
    }
    
    /**
     * Resets the four summary texts to a dash placeholder; needs a live binding.
     */
    fun clearSummaryTexts() {
        binding.netSalesText.text = "-"
        binding.reservationCountText.text = "-" 
        binding.onStreetCountText.text = "-"
        binding.reservationTotalText.text = "-"
    }
    
    fun setQuestionMarkVisible(visible: Boolean) {
        // GONE also gives up the icon's layout space, unlike INVISIBLE.
        binding.questionMarkIcon.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
