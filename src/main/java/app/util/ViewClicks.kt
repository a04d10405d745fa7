package app.util

import android.view.View
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxbinding4.view.clicks as rxClicks

/**
 * A view's clicks, through RxBinding.
 */
fun View.clicks(): Observable<Unit> = rxClicks()

/**
 * The same clicks under the name the language list calls them by.
 */
object ViewClicks {
    @JvmStatic
    fun clicks(view: View): Observable<Unit> = view.rxClicks()
}
