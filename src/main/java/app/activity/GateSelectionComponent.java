package app.activity;

/**
 * The injector entry point of GateSelectionActivity (Hilt's GateSelectionActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 0) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface GateSelectionComponent {
}
