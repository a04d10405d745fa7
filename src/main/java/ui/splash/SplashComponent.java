package ui.splash;

/**
 * The injector entry point of SplashScreenActivity (Hilt's SplashScreenActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 17) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface SplashComponent {
}
