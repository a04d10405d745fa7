package decode

/** The name the app's code imports ImageHeaderParser under. */
typealias HeaderParser = com.bumptech.glide.load.ImageHeaderParser
