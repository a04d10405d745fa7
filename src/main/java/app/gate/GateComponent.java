package app.gate;

/**
 * The injector entry point of ChangeGateActivity (Hilt's ChangeGateActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 12) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface GateComponent {
}
