package app.rx.schedulers

/** The name the app's code imports Schedulers under. */
typealias BackgroundSchedulers = io.reactivex.rxjava3.schedulers.Schedulers
