/*
 * A Play Services TaskCompletionSource whose task carries no value, only completion or failure.
 */
package tasks

typealias PendingTask = com.google.android.gms.tasks.TaskCompletionSource<Void?>
