package app.teltato;

/**
 * The injector entry point of TeltaToActivity (Hilt's TeltaToActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 23) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface TeltaToComponent {
}
