package app.refresh;

/**
 * The injector entry point of RefreshTokenActivity (Hilt's RefreshTokenActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 8) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface RefreshComponent {
}
