/*
 * Names RxJava 3's Consumer of Any, a callback that accepts each value it is given.
 */
package app.rx

typealias ItemConsumer = io.reactivex.rxjava3.functions.Consumer<Any>
