package keyframe

/** The name the app's code imports ShapeKeyframeAnimation under. */
typealias ShapeAnimation = com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation
