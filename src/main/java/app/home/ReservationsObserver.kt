/*
 * Feeds LiveData updates into HomeFragment's state and its ActivitiesAdapter, and kind chooses how
 * each value is read. Reservation lists refill section two and on-street checkout lists refill the
 * street row. Results toggle the owner's autoRefresh flag, which gates the plain on-street list
 * updates.
 */
package app.home

import androidx.lifecycle.Observer
import com.selvinor.enforcer.data.api.response.OnStreetCheckoutResponse
import com.selvinor.enforcer.data.model.ReservationsHome
import com.selvinor.enforcer.util.FailureResult
import com.selvinor.enforcer.util.Result
import com.selvinor.enforcer.util.ResultEmpty
import com.selvinor.enforcer.util.SuccessResult
import sync.model.ReservationItem

/**
 * kind decides how the value is read. Kind 0 takes a list of ReservationsHome, kind 1 a list of
 * OnStreetCheckoutResponse, kind 2 a Pair of Result and such a list, and any other kind takes a
 * Result holding an Int.
 */
internal class ReservationsObserver(private  val owner: HomeFragment, private val kind: Int) : Observer<Any?> {

        override fun onChanged(value: Any?) {

            when (kind) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = value as List<ReservationsHome>?
                    if (!list.isNullOrEmpty()) {
                        // Each ReservationsHome is wrapped, through copy(), in a new
                        // ReservationItem. A null or empty list skips the update and leaves
                        // section two as it was.
                        owner.reservationLst = list.mapIndexed { _, item ->
                            ReservationItem().apply { reservation = item.copy() }
                        }

                        run {
                            owner.getAdapter().run {
                                sectionTwoItems.clear()
                                sectionTwoItems.addAll(owner.reservationLst)
                                // viewTypeTwo is 1 and getItemViewType returns the position, so
                                // this rebinds row 1, whose binding keeps only DatedRecord
                                // entries.
                                notifyItemChanged(ActivitiesAdapter.viewTypeTwo)
                            }
                        }

                    }
                }

                // Skipped for null or empty lists, and also while autoRefresh is true, which a
                // successful kind-2 result sets.
                1 -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = value as List<OnStreetCheckoutResponse>?
                    if (!owner.autoRefresh && list != null && list.isNotEmpty()) {
                        owner.onStreetActivityLst = owner.mapReservationItems(list)
                        // setStreetActivities stores the list, sets the indicator count to its
                        // size and rebinds row 2.
                        owner.getAdapter().setStreetActivities(/* list = */ owner.onStreetActivityLst)
                    }
                }

                2 -> { // Pair<Result<*>, List<OnStreetCheckoutResponse>?>
                    val p = value as Pair<*, *>
                    // A null first element matches none of the branches below. Like any unlisted
                    // Result subtype, it reaches the else that throws
                    // NoWhenBranchMatchedException.
                    val r = p.first as Result<*>?
                    @Suppress("UNCHECKED_CAST")
                    val resaList = p.second as List<OnStreetCheckoutResponse>?

                    when (r) {
                        is ResultEmpty -> { /* silent */ }
                        is SuccessResult<*> -> {
                            // Success turns autoRefresh on even when the list is null, and from
                            // then on kind-1 updates are blocked until a FailureResult turns it
                            // off.
                            owner.autoRefresh = true
                            resaList?.let { list ->
                                owner.onStreetActivityLst = owner.mapReservationItems(list)
                                owner.getAdapter().setStreetActivities(owner.onStreetActivityLst)
                            }
                        }
                        is FailureResult -> owner.autoRefresh = false
                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                else -> { // Result<Int>
                    // A null value fails the !! below with a NullPointerException.
                    val r = value as Result<*>?
                    val finished = r?.isSuccess!!
                    if (!finished) {
                        when (r) {
                            is FailureResult -> { /* silent */ }
                            is SuccessResult<*> -> {
                                // This is reached only when isSuccess is false, and data that is
                                // not an Int throws ClassCastException. A count of 0 or less, such
                                // as 0, empties section two, while a count of 3 leaves it as it
                                // is.
                                if ((r.data as Int) <= 0) {
                                    run {
                                        owner.getAdapter().run {
                                            sectionTwoItems.clear()
                                            notifyItemChanged(ActivitiesAdapter.Companion.viewTypeTwo)
                                        }

                                    }
                                }
                            }
                            else -> { /* other states as needed */ }
                        }
                    }
                }
            }
        }
    }
