/*
 * Wraps an enum constant array in the standard library's EnumEntries list implementation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList

public fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    return EnumEntriesList(entries)
}
