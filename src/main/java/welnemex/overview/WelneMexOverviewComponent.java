package welnemex.overview;

/**
 * The injector entry point of WelneMexActivity (Hilt's WelneMexActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 14) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface WelneMexOverviewComponent {
}
