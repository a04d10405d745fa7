package app.util

import android.widget.TextView
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable

/** RxBinding's text changes of a text view, called in the static form the list screen uses. */
object RxTextView {
    fun textChanges(view: TextView): Observable<CharSequence> = view.textChanges()
}
