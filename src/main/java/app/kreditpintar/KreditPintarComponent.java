package app.kreditpintar;

/**
 * The injector entry point of KreditPintarActivity (Hilt's KreditPintarActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 2) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface KreditPintarComponent {
}
