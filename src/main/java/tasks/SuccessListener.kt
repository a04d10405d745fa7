/*
 * Gives the Play Services OnSuccessListener interface the local name SuccessListener in tasks.
 */
package tasks

typealias SuccessListener<T> = com.google.android.gms.tasks.OnSuccessListener<T>
