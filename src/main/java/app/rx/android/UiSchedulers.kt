package app.rx.android

/** The name the app's code imports AndroidSchedulers under. */
typealias UiSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
