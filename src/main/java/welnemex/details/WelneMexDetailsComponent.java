package welnemex.details;

/**
 * The injector entry point of WelneMexDetailsActivity (Hilt's WelneMexDetailsActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 15) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface WelneMexDetailsComponent {
}
