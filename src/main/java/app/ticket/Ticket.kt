package app.ticket

/**
 * A legacy parking ticket as the offline holder keeps it (not the Room `ticket` row).
 */
class Ticket {
    var id: Long = 0L
    var updated_at: Long = 0L
    var type: Int = 0
    var plate_number: String = ""
    var location: String = ""
    var zone: String = ""
    var price: Int = 0
    var note: String = ""
    var duration: Int = 0
    var quantity: Int = 0
    var image_url: String = ""
    var state: Int = 0
    var sync_state: Int = 0
    var reference: String = ""
    var code: String = ""
    var vehicle: String = ""
    var status: String = ""
    var remarks: String = ""
    var extra: String = ""
}
