package app.signin;

/**
 * The injector entry point of LoginActivity (Hilt's LoginActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 3) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface SignInComponent {
}
