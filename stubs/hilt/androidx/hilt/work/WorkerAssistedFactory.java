// Stand-in for androidx.hilt:hilt-work (androidx.hilt.work.WorkerAssistedFactory), which no registry
// serves here: the factory of one worker type that the Hilt worker factory looks up by class name.
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {
    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters parameters);
}
