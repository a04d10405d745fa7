package engine

/** The name the app's code imports Engine under. */
typealias Engine = com.bumptech.glide.load.engine.Engine
