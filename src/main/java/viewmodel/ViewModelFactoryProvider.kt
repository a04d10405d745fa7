/*
 * Exposes the activity's default ViewModelProvider.Factory through an extension function that
 * returns that property unchanged.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provides the default [ViewModelProvider.Factory] for [ComponentActivity].
 */
fun ComponentActivity.defaultViewModelProviderFactoryProvider():
    ViewModelProvider.Factory {
    return defaultViewModelProviderFactory
}
