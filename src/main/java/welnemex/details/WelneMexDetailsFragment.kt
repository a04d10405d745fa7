/*
 * Shows one parking sensor's details and a paged history list for that sensor. The sensor record
 * arrives as a parcelable argument in onCreate, and the layout is bound in onCreateView.
 * onActivityCreated then fills the header views, attaches the adapter and sets up the load-more
 * trigger, and all of this must run before onResume makes the first history request. page,
 * totalPages and the adapter are shared with the details callback, which advances page and appends
 * rows when a page arrives. onStop and onDestroy finish the hosting activity and clear the
 * presenter's subscriptions.
 */
package welnemex.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.FormLayoutBinding
import app.constants.AppConstants
import app.language.OnstreetActivityDao
import com.selvinor.enforcer.R
import com.selvinor.enforcer.data.api.request.WelneMexRequest
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse
import com.selvinor.enforcer.presentation.setting.welnemex.parkingsensordetails.WelneMexDetailsActivity
import com.selvinor.enforcer.util.EnforcerUtils
import com.selvinor.enforcer.util.font.GothamTextView
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WelneMexDetailsFragment : BaseFragment(), DetailsView {
    /**
     * Reading presenter before it is assigned throws UninitializedPropertyAccessException, and
     * both onResume and the load-more listener use it.
     */
    lateinit var presenter: OnstreetActivityDao
    lateinit var adapter: WelneMexDetailsAdapter
    /**
     * Null when the arguments lack the sensor extra, in which case filling the header is skipped.
     */
    internal var sensorData: WelneMexDataResponse? = null
    /**
     * Zero until the first non-empty page arrives, so before that the listener's load-more check
     * fails for page 1.
     */
    var totalPages = 0;
    /**
     * The 1-based number of the next page to request; the callback increments it after each
     * non-empty page.
     */
    var page = 1;
    val pageSize = 20
    internal var request: WelneMexRequest? = null

    var binding: FormLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            sensorData =
                    it.getParcelable(WelneMexDetailsActivity.EXTRA_PARKING_SENSOR) as WelneMexDataResponse?
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container, because the fragment system adds the returned
        // view.
        val rootView = inflater.inflate(2131558563, container, false)
        // Every required child view must be present; the id of the first missing one is reported
        var id = 2131362417
        run {
            // A failed lookup leaves the run block with id still naming the missing view, so
            // control falls through to the throw.
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = 2131362423
            ViewBindings.findChildViewById<Guideline>(rootView, id) ?: return@run
            id = 2131362905
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = 2131362906
            val labelView = ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362907
            ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362908
            val hintView = ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362909
            ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362910
            ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362911
            val titleView = ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362912
            ViewBindings.findChildViewById<ProgressBar>(rootView, id) ?: return@run
            id = 2131362913
            val listView = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = 2131362914
            val subtitleView = ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362915
            val checkTwo = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, id) ?: return@run
            id = 2131362916
            ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362917
            val checkOne = ViewBindings.findChildViewById<GothamTextView>(rootView, id) ?: return@run
            id = 2131362918
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            // Each view goes into the binding field of its own name (the constructor's parameter
            // order differs from the lookup order).
            binding = FormLayoutBinding(
                    rootView as ConstraintLayout, titleView, subtitleView, hintView,
                    listView, checkOne, checkTwo, labelView
            )
            // Returns from onCreateView itself, since run is inline, and is only reached when
            // every lookup succeeded.
            return rootView
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sensorData?.let {
            // A null slot number is shown as a dash.
            binding!!.labelView.text = it.slotNumber ?: "-"

            // Each known status sets the text, badge background and text colour together. An
            // unrecognised status gets the same maroon badge and red text as Occupied, labelled No
            // Status.
            if (it.sensorStatus == AppConstants.SENSOR_STATUS_VACANT) {
                binding!!.subtitleView.text = "Vacant"
                binding!!.subtitleView.background =
                        resources.getDrawable(R.drawable.bg_rounded_green)
                binding!!.subtitleView.setTextColor(resources.getColor(R.color.green_active_color))
            } else if (it.sensorStatus == AppConstants.SENSOR_STATUS_OCCUPIED) {
                binding!!.subtitleView.text = "Occupied"
                binding!!.subtitleView.background =
                        resources.getDrawable(R.drawable.bg_rounded_maroon)
                binding!!.subtitleView.setTextColor(resources.getColor(R.color.red_500))
            } else if (it.sensorStatus == AppConstants.SENSOR_STATUS_MAINTAIN) {
                binding!!.subtitleView.text = "Maintain"
                binding!!.subtitleView.background =
                        resources.getDrawable(R.drawable.bg_rounded_golden)
                binding!!.subtitleView.setTextColor(resources.getColor(R.color.purple_200))
            } else if (it.sensorStatus == AppConstants.SENSOR_STATUS_DISCONNECT) {
                binding!!.subtitleView.text = "Disconnect"
                binding!!.subtitleView.background =
                        resources.getDrawable(R.drawable.bg_rounded_darkgrey)
                binding!!.subtitleView.setTextColor(resources.getColor(R.color.grey_200))
            } else {
                binding!!.subtitleView.text = "No Status"
                binding!!.subtitleView.background =
                        resources.getDrawable(R.drawable.bg_rounded_maroon)
                binding!!.subtitleView.setTextColor(resources.getColor(R.color.red_500))
            }
            binding!!.checkOne.text = it.wpsdId
            // Null or empty timestamps show a dash and are not parsed. Any other value is parsed
            // as ISO and then reformatted to minutes.
            if (it.lastOccupied.isNullOrEmpty()) {
                binding!!.titleView.text = "-"
            } else {
                val dateParse = EnforcerUtils.parseIsoDateTime(it.lastOccupied)
                val formatDate = EnforcerUtils.formatDateTimeMinutes(dateParse)
                binding!!.titleView.text = formatDate
            }
            binding!!.hintView.text = it.hwVersion

        }

        val layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        binding!!.listView.layoutManager = layoutManager
        // adapter is assigned here, so requireAdapter, and the callback that uses it, only work
        // after onActivityCreated.
        adapter = WelneMexDetailsAdapter()
        binding!!.listView.adapter = requireAdapter()

        binding!!.checkTwo.setOnRefreshListener { setUpRecyclerData() }
        requireAdapter().setSampleListener(object : WelneMexDetailsAdapter.Sample {
            override fun onBoundViewHolder(position: Int) {

                // Loads the next page when the last loaded row is bound, and only while pages
                // remain. This needs sensorData, and it builds a new request for the current page.
                if (position + 1 == requireAdapter().dataSize) { //means last item in list...
                    // With totalPages 3, page 3 is still requested; once the callback moves page
                    // to 4, the check fails and loading stops.
                    if (totalPages >= page) {
                        request = WelneMexRequest(page, pageSize)
                        // sensorData!! throws if the fragment was opened without the sensor extra.
                        presenter.fetchWelneMexHistory(sensorData!!.id, request!!)
                    }
                }
            }

        })
    }

    /**
     * Requests the page currently held in page; when there is no sensor data, the id 0 is sent.
     */
    override fun onResume() {
        super.onResume()
        request = WelneMexRequest(this.page, this.pageSize)
        presenter.fetchWelneMexHistory(sensorData?.id?:0, request!!)
    }


    private fun setUpRecyclerData() {
    }


    /**
     * binding is cleared last, after which any binding!! access throws.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.finish()
        (presenter.subscriptions as CompositeDisposable).clear()
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Leaving the started state finishes the hosting activity and disposes every subscription
        // in the presenter's composite.
        activity?.finish()
        (presenter.subscriptions as CompositeDisposable).clear()
    }

    /**
     * Returns the lateinit adapter; calling this before onActivityCreated assigns adapter throws
     * UninitializedPropertyAccessException.
     */
    fun requireAdapter(): WelneMexDetailsAdapter {
        return adapter
    }
}
