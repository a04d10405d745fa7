package app.membership.ui;

/**
 * The injector entry point of TicketFragment (Hilt's TicketFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/membership/ui/HiltBaseFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface WelneMexDetailsAdapter {
}
