package pool

/** The name the app's code imports ArrayPool under. */
typealias ArrayPool = com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
