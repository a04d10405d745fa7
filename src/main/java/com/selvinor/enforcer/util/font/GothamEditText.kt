/*
 * A text field that picks its Gotham Rounded font from the gothamStyle attribute at inflation,
 * like the matching button and text view, and drops focus when the back key reaches it before the
 * keyboard does.
 */
package com.selvinor.enforcer.util.font

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText
import com.selvinor.enforcer.R
import typeface.FontLoader

class GothamEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        val styledAttrs = context.theme.obtainStyledAttributes(attrs, R.styleable.GothamFont, 0, 0)
        val style = styledAttrs.getInt(R.styleable.GothamFont_gothamStyle, 0)

        // 0 or an absent attribute gives Book, 2 gives Bold, and anything else gives Medium.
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

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean
    {
        // The key action is not checked, so both the down and up back events clear focus. The
        // event still goes on to the superclass and is not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
