/*
 * Gives RxJava 3's functional Action interface the same name inside package rxfunctions.
 */
package rxfunctions

typealias Action = io.reactivex.rxjava3.functions.Action
