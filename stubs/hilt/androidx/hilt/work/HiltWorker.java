// Stand-in for androidx.hilt:hilt-work (androidx.hilt.work.HiltWorker), which no registry serves here:
// marks a worker built by the Hilt worker factory (its assisted factory is written by hand in
// app/factory/WorkerFactory.kt and bound in app/factory/AppComponent.kt).
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
