package app.language;

/**
 * The injector entry point of LanguageActivity (Hilt's LanguageActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 13) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface LanguageComponent {
}
