package welnemex.overview;

/**
 * The injector entry point of SensorListFragment (Hilt's SensorListFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (welnemex/overview/InjectableFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface SensorListFragmentInjector {
}
