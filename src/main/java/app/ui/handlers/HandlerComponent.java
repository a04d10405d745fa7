package app.ui.handlers;

/**
 * The injector entry point of BniInitializationActivity (Hilt's BniInitializationActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 16) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface HandlerComponent {
}
