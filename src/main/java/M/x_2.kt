package M

/** The name the app's code imports RoundedCorners under. */
typealias x_2 = com.bumptech.glide.load.resource.bitmap.RoundedCorners
