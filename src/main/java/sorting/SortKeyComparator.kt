package sorting

import app.fee.ParkingTimeValue

/**
 * Orders the fees computed for each location price when none matches the vehicle type: the lowest
 * amount to pay comes first. kind is the sort the caller asked for (9: fee candidates).
 */
class SortKeyComparator(val kind: Int) : Comparator<ParkingTimeValue> {
    override fun compare(a: ParkingTimeValue, b: ParkingTimeValue): Int {
        return a.amount().compareTo(b.amount())
    }
}
