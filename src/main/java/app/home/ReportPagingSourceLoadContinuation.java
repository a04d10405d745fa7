package app.home;

/**
 * The injector entry point of HomeFragment (Hilt's HomeFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/home/HiltBaseFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface ReportPagingSourceLoadContinuation {
}
