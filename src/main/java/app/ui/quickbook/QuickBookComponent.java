package app.ui.quickbook;

/**
 * The injector entry point of QuickBookListActivity (Hilt's QuickBookListActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 22) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface QuickBookComponent {
}
