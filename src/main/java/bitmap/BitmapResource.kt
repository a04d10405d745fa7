package bitmap

/** The name the app's code imports BitmapResource under. */
typealias BitmapResource = com.bumptech.glide.load.resource.bitmap.BitmapResource
