package app.onstreet2;

/**
 * The injector entry point of SyncOnStreetDataActivity (Hilt's SyncOnStreetDataActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 18) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface OnStreetSyncComponent {
}
