package app.injection;

/**
 * The injector entry point of TicketDetailFragment (Hilt's TicketDetailFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/injection/HiltBaseFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface ResponseHandler {
}
