package app.ui.quickbook

// Simple UI item for rendering quick-book previews.
data class QuickBookModel(
    val id: Int,
    val plateNumber: String,
    val slotNumber: String
)
