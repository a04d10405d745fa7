// Stand-in for com.jakewharton.threetenabp:threetenabp (com.jakewharton.threetenabp.AndroidThreeTen), which no
// registry serves here. init(Context) registers, once per process, the zone-rules initializer of
// threetenbp: it loads the time-zone database org/threeten/bp/TZDB.dat, which the library reads from the
// APK assets; on this host the file comes from the threetenbp jar on the class path.
package com.jakewharton.threetenabp;

import android.content.Context;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AndroidThreeTen {
    private static final AtomicBoolean initialized = new AtomicBoolean();
    private static final String TZDB = "org/threeten/bp/TZDB.dat";

    private AndroidThreeTen() {
    }

    public static void init(Context context) {
        if (initialized.getAndSet(true)) {
            return;
        }
        ZoneRulesInitializer.setInitializer(new ZoneRulesInitializer() {
            @Override
            protected void initializeProviders() {
                try (InputStream in = AndroidThreeTen.class.getClassLoader().getResourceAsStream(TZDB)) {
                    if (in == null) {
                        throw new IllegalStateException(TZDB + " missing from the class path");
                    }
                    ZoneRulesProvider.registerProvider(new TzdbZoneRulesProvider(in));
                } catch (IOException e) {
                    throw new IllegalStateException(TZDB + " missing from the class path", e);
                }
            }
        });
    }
}
