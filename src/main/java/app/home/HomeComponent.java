package app.home;

/**
 * The injector entry point of HomeActivity (Hilt's HomeActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 1) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface HomeComponent {
}
