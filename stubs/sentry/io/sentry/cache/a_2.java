// Stand-in for Sentry's CacheUtils (package-private in Sentry 7.14): stores a value as JSON in a file
// of a folder under the options' cache directory, or deletes that file.
package io.sentry.cache;

import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class a_2 {
    private a_2() {
    }

    private static File file(SentryOptions options, String dirName, String fileName) {
        String cacheDir = options.getCacheDirPath();
        return cacheDir == null ? null : new File(new File(cacheDir, dirName), fileName);
    }

    public static <T> void c(SentryOptions options, T value, String dirName, String fileName) {
        File target = file(options, dirName, fileName);
        // Without a cache directory this stub returns without logging, whereas Sentry's CacheUtils
        // logs that the cache dir is not set.
        if (target == null) {
            return;
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            options.getLogger().log(SentryLevel.ERROR, "Cache dir %s could not be created.", dir);
            return;
        }
        try (Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8))) {
            options.getSerializer().serialize(value, writer);
        } catch (Throwable e) {
            options.getLogger().log(SentryLevel.ERROR, e, "Error persisting entity: %s", fileName);
        }
    }

    public static void a(SentryOptions options, String dirName, String fileName) {
        File target = file(options, dirName, fileName);
        if (target != null && target.exists() && !target.delete()) {
            options.getLogger().log(SentryLevel.ERROR, "Failed to delete: %s", target.getAbsolutePath());
        }
    }
}
