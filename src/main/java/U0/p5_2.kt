package U0

import java.io.File

/** File helpers: a deletes a file or a whole directory tree (Sentry FileUtils). */
object p5_2 {
    @JvmStatic
    fun a(file: File): Boolean = io.sentry.util.FileUtils.deleteRecursively(file)
}
