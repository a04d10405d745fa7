package app.session;

/**
 * The injector entry point of SettingActivity (Hilt's SettingActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 11) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface SessionComponent {
}
