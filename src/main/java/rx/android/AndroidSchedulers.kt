/*
 * Gives RxJava 3's Android schedulers class the local name AndroidSchedulers here.
 */
package rx.android

typealias AndroidSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
