package pool

/** The name the app's code imports BitmapPool under. */
typealias BitmapPool = com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
