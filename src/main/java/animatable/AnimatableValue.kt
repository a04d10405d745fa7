package animatable

/** The name the app's code imports AnimatableValue under. */
typealias AnimatableValue<T0, T1> = com.airbnb.lottie.model.animatable.AnimatableValue<T0, T1>
