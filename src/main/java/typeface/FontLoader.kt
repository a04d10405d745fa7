package typeface

import android.content.Context
import android.graphics.Typeface

/**
 * Loads a typeface from the app's assets once per path and hands out the cached instance after
 * that. A path that cannot be loaded gives null (the view then keeps its default face).
 */
object FontLoader {
    private val cache = HashMap<String, Typeface?>()

    @JvmStatic
    fun load(context: Context, path: String): Typeface? {
        synchronized(cache) {
            if (cache.containsKey(path)) {
                return cache[path]
            }
            val typeface = try {
                Typeface.createFromAsset(context.applicationContext.assets, path)
            } catch (e: RuntimeException) {
                null
            }
            cache[path] = typeface
            return typeface
        }
    }
}
