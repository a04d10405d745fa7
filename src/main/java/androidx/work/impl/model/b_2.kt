/*
 * Inserts one WorkTag per tag, each pairing that tag with the given id; b just forwards to a.
 */
package androidx.work.impl.model

object b_2 {

    @JvmStatic
    fun a(dao: WorkTagDao, id: String, tags: Set<String>) {
        for (tag in tags) {
            val workTag = tag.let { WorkTag(it, id) }
            workTag.let { dao.insert(it) }
        }
    }

    @JvmStatic
    fun b(dao: WorkTagDao, id: String, tags: Set<String>) {
        a(dao, id, tags)
    }
}
