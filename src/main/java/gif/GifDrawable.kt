package gif

/** The name the app's code imports GifDrawable under. */
typealias GifDrawable = com.bumptech.glide.load.resource.gif.GifDrawable
