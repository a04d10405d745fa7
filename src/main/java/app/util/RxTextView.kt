package app.util

import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable

/**
 * A text field's text as it changes (RxBinding's textChanges, starting with the current text), in the
 * static forms the screens call.
 */
object RxTextView {
    @JvmStatic
    fun observeText(view: View): Observable<CharSequence> = (view as TextView).textChanges()

    fun textChanges(view: TextView): Observable<CharSequence> = view.textChanges()
}
