package presenter;

/**
 * The injector entry point of CreateReportFragment (Hilt's CreateReportFragment_GeneratedInjector),
 * implemented by the fragment component app.factory.ActivityComponentHolder.
 */
public interface PresenterCallback {
}
