// Stand-in for a poolable entry of Glide's internal pools (package-private in Glide 4.16): a key and
// a value that are cleared when the entry goes back to its pool.
package app.pool

class PooledEntry(var key: Any?, var value: Any?)
