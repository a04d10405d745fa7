package remote

/** The name the app's code imports RemoteCall under. */
typealias RemoteCall<T0, T1> = com.google.android.gms.common.api.internal.RemoteCall<T0, T1>
