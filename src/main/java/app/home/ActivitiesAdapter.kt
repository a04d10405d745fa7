package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.widget.CenterSnapHelper
import com.selvinor.enforcer.R
import events.ClickSubject
import io.sentry.android.core.SentryLogcatAdapter as r_2
import parking.home.adapter.HomeCardAdapter
import parking.home.adapter.HomeGuidelineAdapter
import parking.home.adapter.HomeSimpleAdapter
import sync.model.DatedRecord

/**
 * Each row of this adapter holds a horizontal RecyclerView. Row position doubles as view type, so
 * positions 0, 1 and 2 are the section one, section two and street rows.
 */
class ActivitiesAdapter(private val items: ArrayList<Any>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Position and view type are the same number, so these values also serve as the row positions
     * passed to notifyItemChanged. Reassigning one moves both.
     */
    companion object {
        var viewTypeOne: Int = 0
        var viewTypeTwo: Int = 1
        var viewTypeStreet: Int = 2
    }

    /**
     * One indicator per street activity. It is kept equal to the street list size by
     * setStreetActivities.
     */
    private var indicatorCount: Int = 0 // Number of snap points
    private val sectionOneItems = ArrayList<Any>()
    val sectionTwoItems = ArrayList<Any>()
    private val streetActivities = ArrayList<Any>()
    /**
     * Taps on the rows of the inner lists (the dashboard subscribes to it).
     */
    val clickSubject = ClickSubject.create<Any>()
    private val sectionOneAdapter = HomeSimpleAdapter(clickSubject)
    private val sectionTwoAdapter = HomeGuidelineAdapter(clickSubject)
    private val houseStreetAdapter = HomeCardAdapter(clickSubject)
    internal val snapHelper = CenterSnapHelper()
    private val streetScrollListeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()
    private val itemList = ArrayList<Any>()

    /**
     * Replaces the street list and reloads only the street row. For example, 4 activities give 4
     * indicators, and an empty list gives 0, so the next bind removes every indicator.
     */
    fun setStreetActivities(list: List<Any>) {
        streetActivities.clear()
        streetActivities.addAll(list)
        r_2.d("JaneRepl", list.toString())

        //calculates number of indicators
        indicatorCount = streetActivities.size

        //tells adapter to reload streetActivities
        notifyItemChanged(viewTypeStreet)
    }

    /**
     * Rebuilds the indicator row from scratch. If currentItem is non-null, only the dot at that
     * index is active, so an index outside 0 until indicatorCount leaves every dot inactive. For
     * example, with 3 dots and currentItem 1 you get inactive, active, inactive.
     */
    fun renderIndicators(currentItem: Int?, serviceItemViewHolder: ServiceItemViewHolder) {
        val llIndicator = serviceItemViewHolder.containerLayout

        llIndicator.removeAllViews() //removes previous indicators
        for (i in 0 until indicatorCount) {
            val imageView = ImageView(
                serviceItemViewHolder.context
            )
            val params =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            // setMargins takes raw pixels, so the gap between dots changes with screen density.
            params.setMargins(5, 5, 5, 5)
            imageView.layoutParams = params
            // Every dot starts inactive; the branches below only ever switch one dot to active.
            imageView.setImageResource(R.drawable.indicator_inactive)
            //without a current item the last indicator is the active one
            currentItem?.let {
                   if(it == i) {
                       imageView.setImageResource(R.drawable.indicator_active)
                    }

            }?: run {
             if (i == indicatorCount -1) {
                 imageView.setImageResource(R.drawable.indicator_active)
             }
            }
            llIndicator.addView(imageView)

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each position gets its own view type, so a holder built for one row is never rebound to
     * another row. Positions past 2 bind nothing.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Every bind clears and refills the shared inner adapter and installs a new layout manager, so
     * the inner list is rebuilt on each notifyItemChanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Determine the view type of the current item
        when (holder.itemViewType) {

            viewTypeOne -> {

                holder as ServiceItemViewHolder


                // Bind data from the first group of items to the inner adapter
                sectionOneAdapter.items.clear()
                sectionOneAdapter.items.addAll(sectionOneItems.filterIsInstance<DatedRecord>())
                sectionOneAdapter.notifyDataSetChanged()

                // Access the RecyclerView and set up a LinearLayoutManager
                val layoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                // A new layout manager starts the inner list back at its first item.
                holder.recyclerView.layoutManager = layoutManager
                holder.recyclerView.adapter = sectionOneAdapter

                // Set the label for the internal RecyclerView
                holder.titleView.setText(R.string.homeOneLabel)
            }

            viewTypeTwo -> {
                // Code to handle the second RecyclerView
                holder as ServiceItemViewHolder
                // Bind data from the second group of items to the inner adapter
                sectionTwoAdapter.items.clear()
                sectionTwoAdapter.items.addAll(sectionTwoItems.filterIsInstance<DatedRecord>())
                sectionTwoAdapter.notifyDataSetChanged()

                // Access the RecyclerView and set up a LinearLayoutManager
                val layoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                holder.recyclerView.layoutManager = layoutManager
                holder.recyclerView.adapter = sectionTwoAdapter

                // Set the label for the internal RecyclerView
                holder.titleView.setText(R.string.homeTwoLabel)
            }

            viewTypeStreet -> {
                // Code to handle the third RecyclerView
                holder as ServiceItemViewHolder
                r_2.d("JaneHold", itemList.toString())

                houseStreetAdapter.items.clear()
                houseStreetAdapter.items.addAll(streetActivities.filterIsInstance<DatedRecord>())
                houseStreetAdapter.notifyDataSetChanged()


                // Access the RecyclerView and set up a LinearLayoutManager
                val layoutManager = LinearLayoutManager(holder.context, RecyclerView.HORIZONTAL, false)
                holder.recyclerView.layoutManager = layoutManager
                holder.recyclerView.adapter = houseStreetAdapter

                // Reads the count once so the loop and the empty check below use the same value.
                val numberOfIndicators: Int  = indicatorCount

                // Set the label for the internal RecyclerView
                holder.titleView.text = holder.context.getString(R.string.homeThreeLabel)
                val llIndicator = holder.containerLayout

                //Indicator start
                if (numberOfIndicators > 0) {

                    llIndicator.removeAllViews() //removes previous indicators

                    //Indicator for all snap points
                    for (i in 0 until numberOfIndicators) {
                        val imageView = ImageView(holder.context)
                        val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(5, 5, 5, 5)
                        imageView.layoutParams = params
                        // Marks the first dot active because a fresh layout manager shows the
                        // first snap point after each bind.
                        if (i == 0) { //Makes first indicator active because it is first snap point
                            imageView.setImageResource(R.drawable.indicator_active)
                        } else {
                            imageView.setImageResource(R.drawable.indicator_inactive)
                        }
                        llIndicator.addView(imageView)
                    }

                    streetScrollListeners.remove(holder.recyclerView)?.let { holder.recyclerView.removeOnScrollListener(it) }
                    val snapScrollListener = SnapScrollListener(holder,this)
                    holder.recyclerView.addOnScrollListener(snapScrollListener)
                    streetScrollListeners[holder.recyclerView] = snapScrollListener



                } else llIndicator.removeAllViews() //no snap point locations and remove all indicators


            }
        }
    }


    /**
     * Every view type inflates the same layout, so each holder is a ServiceItemViewHolder and the
     * casts in onBindViewHolder hold.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a LayoutInflater
        val inflater = LayoutInflater.from(parent.context)

        // Determine the view type and inflate the corresponding layout
        when (viewType) {
            viewTypeOne -> {
                // Code to handle the first RecyclerView
                return ServiceItemViewHolder(inflater.inflate(R.layout.service_item_layout, parent, false))
            }
            viewTypeTwo -> {
                // Code to handle the second RecyclerView
                return ServiceItemViewHolder(inflater.inflate(R.layout.service_item_layout, parent, false))
            }
            viewTypeStreet-> {
                // Code to handle the third RecyclerView
                return ServiceItemViewHolder(inflater.inflate(R.layout.service_item_layout, parent, false))
            }
            else -> {
                // Fallback or error handling
                return ServiceItemViewHolder(inflater.inflate(R.layout.service_item_layout, parent, false))
            }
        }
    }
}
