/*
 * Sets a button's font from the gothamStyle XML attribute when the button is inflated, loading one
 * of three Gotham Rounded font files from assets through FontLoader.
 */
package com.selvinor.enforcer.util.font

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.selvinor.enforcer.R
import typeface.FontLoader

class GothamButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    init {
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.GothamFont, 0, 0)
        val style = styledAttrs.getInt(R.styleable.GothamFont_gothamStyle, 0)

        // Value 0, which is also the default when the attribute is absent, selects Book. Value 2
        // selects Bold, and any other value, including 1, falls through to Medium.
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
