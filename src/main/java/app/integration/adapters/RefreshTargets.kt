/*
 * Every declaration here forwards to exactly one existing member of a fragment, binding, adapter,
 * view model or OnstreetActivityDao and keeps no state of its own. Reads and writes through these
 * names therefore reach the screen's real fields at once. The var properties write straight back
 * to their backing members. The showLoading helpers dereference binding with !!, so they throw
 * NullPointerException if called while the fragment's binding is null.
 */
package app.integration.adapters

import android.view.View
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.FcmSenderBinding
import app.binding.FormLayoutBinding
import app.binding.ParkingDetailsBinding
import app.binding.RefreshListBinding
import app.language.OnstreetActivityDao
import app.reservation.ReservationListFragment
import com.selvinor.enforcer.data.api.request.WelneMexRequest
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse
import com.selvinor.enforcer.presentation.onstreet.parkingdetails.ParkingDetailsViewModel
import history3.ActivityHistoryFragment
import hilt.ParkingDetailsFragment
import welnemex.details.WelneMexDetailsAdapter
import welnemex.details.WelneMexDetailsFragment
import welnemex.overview.SensorAdapter
import welnemex.overview.SensorListFragment
import java.io.File

/*
 * The members CallbackDispatcher's onActivityResult and onRefresh reach on the screens they serve,
 * under the names it calls them by.
 */

// onActivityResult: the plate photo taken again on the parking form.
internal val ParkingDetailsBinding.imageView: ImageView get() = imageOne

/**
 * A read returns the view model's photo path, or an empty string when no photo file is set. A
 * write replaces photoFile with a File built from the given path, so the next read returns that
 * path.
 */
internal var ParkingDetailsFragment.imagePath: String
    get() = viewModel.photoFile?.path ?: ""
    set(value) { viewModel.photoFile = File(value) }

internal fun ParkingDetailsFragment.viewModel(): ParkingDetailsViewModel = viewModel

/**
 * This is the same photoFile as imagePath, but as a nullable File, so writing null clears the
 * photo and imagePath then reads as an empty string.
 */
internal var ParkingDetailsViewModel.imageFile: File?
    get() = photoFile
    set(value) { photoFile = value }

// Kinds 10 and 11: the history and reservation lists.
internal val RefreshListBinding.swipeRefresh: SwipeRefreshLayout get() = secondaryButton

internal fun ActivityHistoryFragment.resetList() = clearHistory()

/**
 * Only sets passkeyLabel to VISIBLE on the current binding and hides nothing.
 */
internal fun ActivityHistoryFragment.showLoading() {
    binding!!.passkeyLabel.visibility = View.VISIBLE
}

internal fun ActivityHistoryFragment.resetFilters() = setDefaultDates()

/**
 * Passes straight through to currentDate, and a null write is stored as null.
 */
internal var ActivityHistoryFragment.filterDate: String?
    get() = currentDate
    set(value) { currentDate = value }

/**
 * The two dates are handed on in the same order, start date first.
 */
internal fun ActivityHistoryFragment.loadData(startDate: String, endDate: String) = loadHistory(startDate, endDate)

internal fun ReservationListFragment.resetList() = clearReservations()

internal fun ReservationListFragment.showLoading() {
    binding!!.passkeyLabel.visibility = View.VISIBLE
}

internal fun ReservationListFragment.resetFilters() = setDefaultDates()

/**
 * On the reservation list the date lives in selectedDate rather than currentDate, so the same name
 * reaches a different field on each list.
 */
internal var ReservationListFragment.filterDate: String?
    get() = selectedDate
    set(value) { selectedDate = value }

internal fun ReservationListFragment.loadData(startDate: String, endDate: String) = fetchReservations(startDate, endDate)

// Kind 22: the parking-sensor list; any other kind: one sensor's history.
internal val SensorAdapter.items: ArrayList<WelneMexDataResponse> get() = sensorList

internal fun SensorListFragment.listAdapter(): SensorAdapter = getWelneMexAdapter()

/**
 * Unlike the other swipeRefresh names this one is typed Any?, so a caller must cast build before
 * using it as a view.
 */
internal val FcmSenderBinding.swipeRefresh: Any? get() = build

/**
 * page and request expose the sensor list's paging state read-write, so a caller can reset
 * currentPage and read or replace lastRequest.
 */
internal var SensorListFragment.page: Int
    get() = currentPage
    set(value) { currentPage = value }

internal var SensorListFragment.request: WelneMexRequest?
    get() = lastRequest
    set(value) { lastRequest = value }

internal fun OnstreetActivityDao.loadSensors(request: WelneMexRequest) = fetchParkingSensors(request)

internal val WelneMexDetailsAdapter.items get() = detailsList

internal fun WelneMexDetailsFragment.listAdapter(): WelneMexDetailsAdapter = requireAdapter()

internal val FormLayoutBinding.swipeRefresh: View get() = checkTwo

internal val WelneMexDetailsFragment.sensor: WelneMexDataResponse? get() = sensorData

/**
 * The sensor id comes before the request, in the same order fetchWelneMexHistory takes them.
 */
internal fun OnstreetActivityDao.loadSensorDetails(sensorId: Int, request: WelneMexRequest) =
    fetchWelneMexHistory(sensorId, request)
