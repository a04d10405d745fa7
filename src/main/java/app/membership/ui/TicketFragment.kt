/*
 * Collects a plate number and vehicle type, validates them, derives a ticket number and sends a
 * create-ticket request whose lifecycle is reported to presenter callbacks. onCreateView finds the
 * views and packs four of them into binding. onActivityCreated fills the spinner and wires both
 * buttons. onClick then drives submit or cancel. sharedPreferencesManager and presenter are
 * lateinit and must be assigned before onActivityCreated runs. The presenter's composite
 * disposable is shared: submit, onResume, cancel and onStop all add to it or clear it.
 */
package app.membership.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.activity.DatabaseHolder
import app.activity.ZoneVehicleSpinnerListener
import app.base2.TicketCallback
import app.dialog.ActionSheetFragment
import app.language.OnstreetActivityDao
import app.listener.OnClickHandler
import app.session2.SessionPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.CreateTicketRequestWS
import com.selvinor.enforcer.data.model.VehicleType
import com.selvinor.enforcer.data.repository.CallbackAdapter
import com.selvinor.enforcer.network.Service
import com.selvinor.enforcer.presentation.home.HomeActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamButton
import com.selvinor.enforcer.util.font.GothamEditText
import com.selvinor.enforcer.util.font.GothamTextView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.sentry.android.core.r_2
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

/** The ticket sheet's views in the order onCreateView hands them to the binding (kind 2). */
private val DatabaseHolder.submitButton get() = first
/**
 * The casts at each use site rely on this order, so reordering the DatabaseHolder arguments in
 * onCreateView swaps which view each property returns.
 */
private val DatabaseHolder.plateInput get() = second
private val DatabaseHolder.cancelButton get() = third
private val DatabaseHolder.vehicleSpinner get() = fourth

class TicketFragment : HiltBaseFragment(), MembershipView, View.OnClickListener {
    /**
     * Set in onCreateView and nulled in onDestroy; every use applies !!, so touching it after
     * onDestroy throws.
     */
    var binding: DatabaseHolder? = null

    lateinit var sharedPreferencesManager: SessionPrefs
    lateinit var presenter: OnstreetActivityDao

    var callback: TicketCallback? = null

    /**
     * Must be non-null by submit time, or validateAndCreateTicket reports an error and returns
     * false.
     */
    var vehicleType: VehicleType? = null

    /**
     * These four fields and plateNumber are written by validateAndCreateTicket and then read by
     * onClick to build the request; locationCode keeps its previous value when the preference is
     * missing or empty.
     */
    var locationCode: String = ""
    var entryGateId: Int = 0
    var entryTime: String = ""
    var ticketNumber: String = ""
    var plateNumber: String = ""

    val clickHandler = OnClickHandler(this, 2)

    /**
     * Returns true only when the plate is non-empty, matches the pattern and a vehicle type is
     * set; each failure shows an error and returns false. On success it fills the ticket fields as
     * a side effect.
     */
    fun validateAndCreateTicket(): Boolean {
        if ((binding!!.plateInput as GothamEditText).text.isNullOrEmpty()) {
            showError("Field cannot be empty!")
            return false
        } else {
            val plateNumber = (binding!!.plateInput as GothamEditText).text.toString()
            try {
                // The pattern allows one or two letters, optional spaces, one to four digits,
                // optional spaces, then an optional one to three letters: "B 1234 XYZ" and "AB12"
                // match, while "1234" and "B 12345" do not.
                val pattern: Pattern? = when ("ID") {
                    "ID" -> Pattern.compile("^[A-Za-z]{1,2}\\s*[0-9][0-9]{0,3}\\s*([A-Za-z]{1,3})?$")
                    else -> {
                        throw Exception("Validation.UnsupportedCountryCode")
                    }
                }
                // matches() requires the whole string to fit the pattern, so trailing text fails.
                val matcher: Matcher = pattern!!.matcher(plateNumber)

                if (!matcher.matches()) {
                    showError("Invalid plate number!")
                    return false
                } else {

                    if (sharedPreferencesManager.prefs.getString(
                            "LOCATION_UNIQUE_CODE",
                            ""
                        ) != null && sharedPreferencesManager.prefs.getString(
                            "LOCATION_UNIQUE_CODE",
                            ""
                        )?.isNotEmpty() == true
                    ) {
                        locationCode =
                            sharedPreferencesManager.prefs.getString("LOCATION_UNIQUE_CODE", "")!!
                    }
                    // Falls back to 0 when no gate id is stored, which yields gate number 100
                    // below.
                    entryGateId = sharedPreferencesManager.prefs.getInt("ENTRY_GATE_ID", 0)
                    // Validation ran on the raw text; the stored value is the formatted one.
                    this.plateNumber = EnforcerUtils.formatPlateNumber((binding!!.plateInput as GothamEditText).text.toString())
                    // One timestamp feeds both entryTime and the ticket number, so the two agree.
                    val time = Calendar.getInstance().time
                    entryTime = EnforcerUtils.formatIsoMillisUtc(time)
                    // Shows an error when no vehicle type is set before submit.
                    val type = vehicleType ?: run { showError("Vehicle type cannot be empty!"); return false }
                    // ticket number: location code followed by (gate id + 100, day of year, HHmmss, vehicle type) in base 36, upper-cased
                    val gateNumber = (entryGateId.toLong() + 100).toString()
                    val calendar = Calendar.getInstance()
                    calendar.time = time
                    // Zero-padded to three digits, so the parts have fixed width: gate id 5, day
                    // 42, 09:30:15 and ordinal 3 give "105" + "042" + "093015" + "03" =
                    // 10504209301503.
                    val dayOfYear = String.format("%03d", calendar.get(Calendar.DAY_OF_YEAR))
                    val typeCode = String.format("%02d", type.ordinal)
                    val clock = SimpleDateFormat("HHmmss").format(time)
                    val number = (gateNumber + dayOfYear + clock + typeCode).toLong()
                    // toString(36) emits lowercase letters, so upper-casing gives a uniform ticket
                    // number after the location code.
                    ticketNumber = (locationCode + number.toString(36)).uppercase(Locale.getDefault())
                    r_2.c("ticketNo", ticketNumber)
                    return true
                }
            } catch (ex: Exception) {
                throw ex;
            }
        }
    }

    /**
     * Fills the vehicle spinner from the stored JSON and attaches the listeners. It throws if the
     * view has no parent, because of the non-null cast.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        var someJson: String = ""
        val view: View? = view
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
        val menuItems: ArrayList<String>
        if (sharedPreferencesManager.getVehicleTypeJson() != "") {
            someJson = sharedPreferencesManager.getVehicleTypeJson().orEmpty()
            // The stored JSON is read as an array of strings, for example ["Car","Truck"], and
            // shown in that order.
            menuItems = Gson().fromJson<ArrayList<String>>(
                someJson,
                TypeToken.getParameterized(
                    List::class.java,
                    String::class.java
                ).type
            )
        } else {
            // An empty stored string yields an empty spinner rather than a parse.
            menuItems = ArrayList()
        }

        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, menuItems)
        // only the first line of each config file is read; the value is not used
        try {
            val inputStream: FileInputStream? = requireContext().openFileInput("config1.txt")

            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                bufferedReader.readLine()
                inputStream.close()
            }
        } catch (e: FileNotFoundException) {
            r_2.c("login activity", "File not found: $e")
        } catch (e: IOException) {
            r_2.c("login activity", "Can not read file: $e")
        }

        try {
            val inputStream: FileInputStream? = requireContext().openFileInput("config2.txt")

            if (inputStream != null) {
                val inputStreamReader = InputStreamReader(inputStream)
                val bufferedReader = BufferedReader(inputStreamReader)
                bufferedReader.readLine()
                inputStream.close()
            }
        } catch (e: FileNotFoundException) {
            r_2.c("login activity", "File not found: $e")
        } catch (e: IOException) {
            r_2.c("login activity", "Can not read file: $e")
        }

        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
        (binding!!.vehicleSpinner as Spinner).adapter = adapter
        (binding!!.vehicleSpinner as Spinner).onItemSelectedListener = ZoneVehicleSpinnerListener(
            this,
            menuItems,
            1
        )
        (binding!!.submitButton as GothamButton).setOnClickListener(this)
        (binding!!.cancelButton as GothamButton).setOnClickListener(this)
    }

    /**
     * Views are compared by reference against the bound buttons.
     */
    override fun onClick(v: View?) {
        if (v == binding!!.submitButton) {
            if (validateAndCreateTicket()) {
                // A fresh random UUID is generated per click, so each submit sends a different id
                // even for the same ticket number.
                val request = CreateTicketRequestWS(
                    ticketNumber,
                    entryTime,
                    UUID.randomUUID().toString(),
                    vehicleType.toString(),
                    plateNumber,
                    sharedPreferencesManager.getLocationId(),
                    entryGateId,
                    null
                )
                val ioScheduler = J5.f.c
                // Subscription and disposal both run on ioScheduler. Subscribe, finally, success
                // and error are each forwarded to a numbered presenter callback. Adding the result
                // to the composite means cancel or onStop aborts a request still in flight.
                val ticketDisposable = (presenter.service as Service).createTicketEnforcer(request)
                    .observeOn(o5.b_2.a())
                    .subscribeOn(ioScheduler)
                    .unsubscribeOn(ioScheduler)
                    .doOnSubscribe(CallbackAdapter(17, PresenterCallback(presenter, 0)))
                    .doFinally(PresenterAction(presenter, 1))
                    .subscribe(
                        CallbackAdapter(18, PresenterCallback(presenter, 4)),
                        CallbackAdapter(19, PresenterCallback(presenter, 5))
                    )
                (presenter.compositeDisposable as CompositeDisposable).add(ticketDisposable)
            }
        } else if (v == binding!!.cancelButton) {
            // The callback is notified before pending work is cleared and the sheet dismissed.
            callback?.let { callback ->
                callback.onCancel()
            }
            (presenter.compositeDisposable as CompositeDisposable).clear()
            dismiss()
        }
    }

    /**
     * Each required view is looked up, and a missing one throws with its resource name. Only the
     * root and four views are kept in binding; the rest are checked for presence only.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View = inflater.inflate(R.layout.fragment_ticket, container, false)
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val submitButton: GothamButton = ViewBindings.findChildViewById(root, R.id.submitButton)
            ?: throw missingView(R.id.submitButton)
        val plateNumberTitle: GothamTextView = ViewBindings.findChildViewById(root, R.id.textView13)
            ?: throw missingView(R.id.textView13)
        val vehicleTypeTitle: GothamTextView = ViewBindings.findChildViewById(root, R.id.textView8)
            ?: throw missingView(R.id.textView8)
        val closeButton: AppCompatImageView = ViewBindings.findChildViewById(root, R.id.closeIcon)
            ?: throw missingView(R.id.closeIcon)
        val plateInput: GothamEditText = ViewBindings.findChildViewById(root, R.id.plateEditTxt)
            ?: throw missingView(R.id.plateEditTxt)
        val ivScanner: ImageView = ViewBindings.findChildViewById(root, R.id.ivScanner)
            ?: throw missingView(R.id.ivScanner)
        val labelTxt: GothamTextView = ViewBindings.findChildViewById(root, R.id.labelTxt)
            ?: throw missingView(R.id.labelTxt)
        val cancelButton: GothamButton = ViewBindings.findChildViewById(root, R.id.cancelButton)
            ?: throw missingView(R.id.cancelButton)
        val vehicleSpinner: Spinner = ViewBindings.findChildViewById(root, R.id.vehicleSpinner)
            ?: throw missingView(R.id.vehicleSpinner)
        val guideline: Guideline = ViewBindings.findChildViewById(root, R.id.guideline4)
            ?: throw missingView(R.id.guideline4)
        val guideline2: Guideline = ViewBindings.findChildViewById(root, R.id.guideline6)
            ?: throw missingView(R.id.guideline6)
        val guideline3: Guideline = ViewBindings.findChildViewById(root, R.id.guideline5)
            ?: throw missingView(R.id.guideline5)
        val view: View = ViewBindings.findChildViewById(root, R.id.view2)
            ?: throw missingView(R.id.view2)
        val divider: View = ViewBindings.findChildViewById(root, R.id.divider)
            ?: throw missingView(R.id.divider)
        // The root cast throws if the layout's root is not a ConstraintLayout. The trailing 2 is
        // the kind named in the property comment above.
        binding = DatabaseHolder(
            root as ConstraintLayout,
            submitButton,
            plateInput,
            cancelButton,
            vehicleSpinner,
            2
        )
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Tracks the tag subscription so onResume can tell whether it is still live.
     */
    private var tagDisposable: Disposable? = null

    // onStart is final in BaseBottomSheetFragment. onResume subscribes again after onStop cleared
    // the composite; a pause and resume without a stop keeps the live subscription.
    override fun onResume() {
        super.onResume()
        // A null or disposed value falls through; clearing the composite in onStop disposes it, so
        // the next resume resubscribes.
        if (tagDisposable?.isDisposed == false) return
        // throttleFirst passes the first event and drops the rest for one second: events at 0.0 s,
        // 0.4 s and 1.2 s deliver 0.0 s and 1.2 s.
        val tagEvents = HomeActivity.tagPublisher.throttleFirst(1L, TimeUnit.SECONDS)
        val disposable = tagEvents.subscribe(
            CallbackAdapter(20, PresenterCallback(presenter, 6)),
            CallbackAdapter(13, PresenterCallback(presenter, 7))
        )
        tagDisposable = disposable
        (presenter.compositeDisposable as CompositeDisposable).add(disposable)
    }

    /**
     * clear() disposes every held subscription, including a pending ticket request, but leaves the
     * composite usable for later adds.
     */
    override fun onStop() {
        super.onStop()
        (presenter.compositeDisposable as CompositeDisposable).clear()
    }

    /**
     * Shows the sheet on the activity's fragment manager and does nothing when the fragment is
     * detached and activity is null.
     */
    fun showServerBusyDialog(msg: String) {
        val actionSheet = ActionSheetFragment()
        var childFragmentManager = activity?.supportFragmentManager
        if (childFragmentManager != null) {
            actionSheet.setCancelable(true)
            actionSheet.show(
                childFragmentManager,
                "ServerBusyBottomSheet"
            )
        }
    }
}
