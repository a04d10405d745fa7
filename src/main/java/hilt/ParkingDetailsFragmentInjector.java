package hilt;

/**
 * The injector entry point of ParkingDetailsFragment (Hilt's ParkingDetailsFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (hilt/HiltBaseFragment.java) casts its
 * component to this type and does the member injection itself.
 */
public interface ParkingDetailsFragmentInjector {
}
