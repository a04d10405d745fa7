package values

/** The name the app's code imports AnimatableShapeValue under. */
typealias ValueHolder = com.airbnb.lottie.model.animatable.AnimatableShapeValue
