package text

/**
 * String building of the receipt screens: the parts joined in order, a null part written as
 * "null", as a Kotlin string template writes it.
 */
object StringFormatter {
    fun concat(first: String?, second: String?): String = first + second

    fun concatAll(vararg parts: String?): String = parts.joinToString("")
}
