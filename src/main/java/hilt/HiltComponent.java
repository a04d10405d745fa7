package hilt;

/**
 * The injector entry point of ParkingDetailsActivity (Hilt's ParkingDetailsActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 7) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface HiltComponent {
}
