package scan.work

import kotlinx.coroutines.CoroutineScope

// Binds the second argument of the block, leaving a coroutine that only needs the scope.
fun <C> ScanActionCoroutine(
    context: C,
    action: suspend CoroutineScope.(C) -> Unit
): suspend CoroutineScope.() -> Unit = { action(this, context) }
