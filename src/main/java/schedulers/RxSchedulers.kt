/*
 * Gives RxJava 3's Schedulers class the local name RxSchedulers in package schedulers.
 */
package schedulers

typealias RxSchedulers = io.reactivex.rxjava3.schedulers.Schedulers
