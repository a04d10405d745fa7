package com.selvinor.enforcer.util

/** Posted before a load has data: loading is true while the request runs. */
class ResultEmpty(val loading: Boolean) : Result<Nothing>(false) {

    override fun equals(other: Any?): Boolean = other is ResultEmpty && other.loading == loading

    override fun hashCode(): Int = loading.hashCode()

    override fun toString(): String = "Empty(loading=$loading)"
}
