/*
 * Gives the Play Services TaskCompletionSource the local name TaskCompletion for any result type.
 */
package tasks

typealias TaskCompletion<T> = com.google.android.gms.tasks.TaskCompletionSource<T>
