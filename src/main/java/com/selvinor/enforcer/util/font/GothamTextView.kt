/*
 * A text view that sets its typeface once during construction from the gothamStyle attribute,
 * loading a Gotham Rounded font file from assets through FontLoader.
 */
package com.selvinor.enforcer.util.font

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.selvinor.enforcer.R
import typeface.FontLoader

class GothamTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.GothamFont, 0, 0)
        val style = styledAttrs.getInt(R.styleable.GothamFont_gothamStyle, 0)

        // The mapping is 0 (also the default when the attribute is missing) to Book, 2 to Bold,
        // and every other value, 1 included, to Medium.
        when(style) {
            0 -> {
                val gothamBook: Typeface? = FontLoader.load(context, "fonts/GothamRoundedBook.ttf")
                setTypeface(gothamBook)
            }
            2 -> {
                val gothamBold: Typeface? = FontLoader.load(context, "fonts/GothamRoundedBold.ttf")
                setTypeface(gothamBold)
            }
            else -> {
                val gothamMedium: Typeface? = FontLoader.load(context, "fonts/GothamRoundedMedium.ttf")
                setTypeface(gothamMedium)
            }
        }

    }
}
