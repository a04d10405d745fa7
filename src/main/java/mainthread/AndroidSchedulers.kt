package mainthread

/** The name the app's code imports AndroidSchedulers under. */
typealias AndroidSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
