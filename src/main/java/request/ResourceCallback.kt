package request

/** The name the app's code imports ResourceCallback under. */
typealias ResourceCallback = com.bumptech.glide.request.ResourceCallback
