package model

/** The name the app's code imports Mask under. */
typealias Mask = com.airbnb.lottie.model.content.Mask
