package app.reservation

/**
 * Told by a paged list adapter when its last row is bound, so the next page can be fetched.
 */
fun interface LoadMoreListener {
    fun onLoadMore()
}
