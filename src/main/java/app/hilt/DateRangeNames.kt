package app.hilt

import com.selvinor.enforcer.data.api.request.ActivityRequest

/*
 * The activity list's date range under the names its date picker listener uses: the list keeps
 * the range as startDate/endDate, and the request's dates are set in setter form.
 */
var OnStreetActivityFragment.startDateText: String?
    get() = startDate
    set(value) {
        startDate = value
    }

var OnStreetActivityFragment.endDateText: String?
    get() = endDate
    set(value) {
        endDate = value
    }

fun ActivityRequest.setStartDate(value: String) {
    startDate = value
}

fun ActivityRequest.setEndDate(value: String) {
    endDate = value
}
