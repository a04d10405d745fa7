package app.parking

class ParkingSlipHolder {
    /**
     * Reading before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var parkingSlip: ParkingSlipEntity;
    /**
     * Null until set; elements are untyped.
     */
    var items: ArrayList<Any>? = null;
}
