/*
 * Handles the list screen's Rx callbacks as one function whose kind decides how to read the value:
 * a Disposable on subscribe, a Retrofit Response on success, a Throwable on error, or a tapped
 * sensor item. Each branch casts presenter.holder to SensorListFragment, or to BaseDialogFragment
 * for errors, and updates its progress bar, totals, adapter rows or paging fields.
 * SensorListFragment.onResume wires kinds 1, 2 and 3 to the summary request and kinds 6 and 7 to
 * row taps.
 */
package welnemex.overview

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import app.base2.BaseDialogFragment
import app.language.OnstreetActivityDao
import com.selvinor.enforcer.data.api.response.WelneMexResponse
import com.selvinor.enforcer.data.api.response.WelneMexSummaryResponse
import com.selvinor.enforcer.data.api.response.model.WelneMexDataResponse
import com.selvinor.enforcer.presentation.setting.welnemex.parkingsensordetails.WelneMexDetailsActivity
import com.selvinor.enforcer.util.font.GothamTextView
import retrofit2.Response

// Callbacks of the sensor list requests and clicks, selected by kind
class SensorActionHandler(val presenter: OnstreetActivityDao,
                          val kind: Int): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(kind){
            // Kinds 0 and 1 run on subscribe. The value must be a Disposable or the cast throws,
            // and the progress bar is shown if the binding holds one.
            0 -> {
                val disposable = value as Disposable
                val view = presenter.holder
                val sensorListFragment = view as SensorListFragment
                if(sensorListFragment.binding!!.y != null) {
                    (sensorListFragment.binding!!.y as ProgressBar).visibility = View.VISIBLE
                }
            }

            1 -> {
                val disposable = value as Disposable
                val view = presenter.holder
                val sensorListFragment = view as SensorListFragment
                if(sensorListFragment.binding!!.y != null) {
                    (sensorListFragment.binding!!.y as ProgressBar).visibility = View.VISIBLE
                }
            }

            // Summary result: a successful response fills the two totals counters; otherwise the
            // response's HTTP message is shown in an error dialog.
            2 -> {
                val summaryResponse = value as Response<*>
                val view = presenter.holder
                if(summaryResponse.isSuccessful) {
                    // A successful response with no body throws here.
                    val response = summaryResponse.body()!! as WelneMexSummaryResponse

                    val sensorListFragment = view as SensorListFragment
                    sensorListFragment.apply {
                        (binding!!.sendMessage as GothamTextView).text = response.totalSensor.toString()
                        (binding!!.add as GothamTextView).text = response.totalMaintain.toString()
                    }
                } else {
                    (view as SensorListFragment).showErrorDialog(summaryResponse.message())
                }
            }

            // Error kinds (3, 5 and any unlisted kind) pass the throwable and its message, which
            // may be null, to showError.
            3 -> {
                val throwable = value as Throwable
                val errorMessage = throwable.message
                (presenter.holder as BaseDialogFragment).showError(errorMessage, throwable)
            }

            // Page result. Example: with currentPage 1 and 20 rows, this clears the list, stores
            // totalPages, moves currentPage to 2 and appends the rows; page 2 then appends without
            // clearing. An empty page 1 only empties the list; an empty later page leaves the
            // rows, currentPage and totalPages as they were.
            4 -> {
                val summaryResponse = value as Response<*>
                val view = presenter.holder
                if(summaryResponse.isSuccessful) {
                    val response = summaryResponse.body()!! as WelneMexResponse

                    val sensorListFragment = view as SensorListFragment
                        if (response.pageElements.size > 0){
                            if (sensorListFragment.currentPage == 1) {
                                sensorListFragment.getWelneMexAdapter().sensorList.clear()
                                sensorListFragment.getWelneMexAdapter().notifyDataSetChanged()
                            }

                            sensorListFragment.totalPages = response.totalPages
                            // Advanced only for a non-empty page, so the next load-more asks for
                            // the page after this one.
                            sensorListFragment.currentPage++

                            sensorListFragment.getWelneMexAdapter().sensorList.addAll(response.pageElements)
                            sensorListFragment.getWelneMexAdapter().notifyDataSetChanged()
                        } else if (sensorListFragment.currentPage == 1) {
                            sensorListFragment.getWelneMexAdapter().sensorList.clear()
                            sensorListFragment.getWelneMexAdapter().notifyDataSetChanged()
                        }
                } else {
                    (view as SensorListFragment).showErrorDialog(summaryResponse.message())
                }
            }

            5 -> {
                val throwable = value as Throwable
                val errorMessage = throwable.message
                (presenter.holder as BaseDialogFragment).showError(errorMessage, throwable)
            }

            // Row tap: the value is the tapped item, passed to the details screen as EXTRA_SENSOR.
            // With no context attached, no activity is started.
            6 -> {
                val response = value as WelneMexDataResponse
                val view = presenter.holder
                val sensorListFragment = view as SensorListFragment
                val context = sensorListFragment.context
                val intent = Intent(context, WelneMexDetailsActivity::class.java)
                intent.putExtra(WelneMexDetailsActivity.EXTRA_SENSOR, response)
                context?.startActivity(intent)
            }

            else -> {
                val throwable = value as Throwable
                val errorMessage = throwable.message
                (presenter.holder as BaseDialogFragment).showError(errorMessage, throwable)
            }

        }
    }
}
