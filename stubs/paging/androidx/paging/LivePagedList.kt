// Stand-in for androidx.paging.LivePagedList of paging-runtime (an Android library that no registry
// here serves): only its refresh step, which runs the refresh it was built with (a new PagedList
// from the data source).
package androidx.paging

class LivePagedList<Key : Any, Value : Any>(private val refresh: Runnable) {
    companion object {
        @JvmStatic
        fun a(list: LivePagedList<*, *>) {
            list.refresh.run()
        }
    }
}
