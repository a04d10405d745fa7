/*
 * Names RxAndroid's AndroidSchedulers as MainSchedulers, beside the AndroidSchedulers alias.
 */
package mainthread

typealias MainSchedulers = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
