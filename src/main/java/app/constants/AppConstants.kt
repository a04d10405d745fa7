package app.constants

/**
 * Fixed codes the app compares server values and device facts with. Several callers name one code
 * under another name; those names are kept next to it.
 */
object AppConstants {

    // Web service code of the signed-in location (device-and-location details, sign-in)
    const val ENFORCER_SERVICE_CODE = "ENFORCER"
    const val AGENT_CODE = "AGENT"
    const val GATE_CODE = "GATE"
    const val OPERATOR_SERVICE_CODE = "OPERATOR"
    const val ON_STREET_SERVICE_CODE = "ON_STREET"
    // the on-street history (beside the on-street list of the parking tab) is fetched at on-street locations
    const val ACTIVITY_HISTORY_SERVICE = ON_STREET_SERVICE_CODE

    // Build.MANUFACTURER of the dedicated card-reader terminal (ValbeLor); AuthInterceptor names it too
    const val DEVICE_MANUFACTURER = "ingenico"
    const val MANUFACTURER = DEVICE_MANUFACTURER
    const val CARD_READER_MANUFACTURER = DEVICE_MANUFACTURER

    // Build flavour: "live" is production
    const val ENVIRONMENT = "staging"

    // Payment method types of a payment
    const val CASH = "CASH"
    const val CARD = "CARD"
    const val QRIS = "QRIS"
    const val SELVINOR = "SELVINOR"

    // Payment methods offered on the payment sheet
    const val QRIS_PAYMENT = QRIS
    const val QRIS_METHOD = QRIS
    const val QRIS_METHOD_ALT = "QRIS_STATIC"
    const val NFC_PAYMENT = "NFC"

    // Payment provider of a QRIS payment
    const val QRIS_PROVIDER = QRIS
    const val QRIS_PAYMENT_PROVIDER = QRIS
    const val qrisProvider = QRIS

    // Payment and slip states
    const val PAYMENT_STATUS_SUCCESS = "SUCCESS"
    const val PAYMENT_STATUS_PENDING = "PENDING"
    const val PAYMENT_STATUS_PAID = "PAID"
    const val PAYMENT_STATUS_FAILED = "FAILED"
    const val PAYMENT_APPROVED = "APPROVED"
    const val SUCCESS_STATUS = PAYMENT_STATUS_SUCCESS
    const val PAID_STATUS = PAYMENT_STATUS_PAID
    const val PAID_SLIP_STATUS = PAYMENT_STATUS_PAID

    // Account state of the signed-in user
    const val ACTIVE_STATUS = "ACTIVE"

    // Kind of a message pushed over the payment socket
    const val RESPONSE_TYPE_DATA = "DATA"
    const val RESPONSE_TYPE_ERROR = "ERROR"

    // Parking sensor states
    const val STATUS_VACANT = "VACANT"
    const val STATUS_OCCUPIED = "OCCUPIED"
    const val STATUS_MAINTAIN = "MAINTAIN"
    const val STATUS_DISCONNECT = "DISCONNECT"
    const val SENSOR_STATUS_VACANT = STATUS_VACANT
    const val SENSOR_STATUS_OCCUPIED = STATUS_OCCUPIED
    const val SENSOR_STATUS_MAINTAIN = STATUS_MAINTAIN
    const val SENSOR_STATUS_DISCONNECT = STATUS_DISCONNECT
}
