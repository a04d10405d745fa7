package io.sentry.hints

import io.reactivex.rxjava3.functions.BiFunction

/**
 * App lambda group; [kind] picks the role. Kind 6 combines the login form's two field checks (e-mail
 * filled, password filled) into "the form can be sent".
 */
class i(val kind: Int) : BiFunction<Any, Any, Boolean> {
    override fun apply(first: Any, second: Any): Boolean = when (kind) {
        6 -> first as Boolean && second as Boolean
        else -> throw AssertionError(kind)
    }
}
