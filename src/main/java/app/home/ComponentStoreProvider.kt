/*
 * Returns, on each call, the activity's ViewModel store for kinds 0, 2 and 4 and its default
 * creation extras for any other kind, so kind 1 yields the extras and callers must cast the Any
 * result.
 */
package app.home

import androidx.activity.ComponentActivity

class ComponentStoreProvider(
    private val activity: ComponentActivity,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0, 2, 4 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
