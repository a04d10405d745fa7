/*
 * Names Play services' TaskCompletionSource of Void?, whose task ends with a null result or an
 * exception.
 */
package app.tasks

typealias TaskCompletion = com.google.android.gms.tasks.TaskCompletionSource<Void?>
