package tasks

/** The name the app's code imports Task under. */
typealias ScheduledTask<T> = com.google.android.gms.tasks.Task<T>
