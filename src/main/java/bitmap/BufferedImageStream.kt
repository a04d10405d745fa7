package bitmap

/** The name the app's code imports RecyclableBufferedInputStream under. */
typealias BufferedImageStream = com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
