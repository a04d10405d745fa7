package g1

import com.google.android.gms.tasks.TaskCompletionSource

/** Play services' TaskCompletionSource under its short name: b(result) = setResult(result). */
typealias g_2 = TaskCompletionSource<Any?>

fun TaskCompletionSource<Any?>.b(result: Any?) = setResult(result)
