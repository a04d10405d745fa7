package transmission

/** The name the app's code imports CardTransmissionHelper under. */
typealias CardTransmissionHelper = app.card.CardTransmissionHelper
