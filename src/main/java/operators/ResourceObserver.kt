/*
 * Names RxJava's ResourceObserver with a star-projected element type, so any element type matches.
 */
package operators

typealias ResourceObserver = io.reactivex.rxjava3.observers.ResourceObserver<*>
