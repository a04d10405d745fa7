package app.hilt;

/**
 * The injector entry point of OnStreetActivityFragment (Hilt's OnStreetActivityFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/hilt/InjectableFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface FragmentComponent {
}
