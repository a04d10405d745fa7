package app.activity;

/**
 * The injector entry point of GateSelectionFragment (Hilt's GateSelectionFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/activity/HiltBaseFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface FragmentInjector {
}
