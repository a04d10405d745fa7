package app.presentation.base;

/**
 * The injector entry point of TeltaToApprovedActivity (Hilt's TeltaToApprovedActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 24) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface TeltaToApprovedComponent {
}
