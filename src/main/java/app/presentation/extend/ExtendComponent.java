package app.presentation.extend;

/**
 * The injector entry point of AlvoZaDetailsActivity (Hilt's AlvoZaDetailsActivity_GeneratedInjector), implemented by the activity
 * component app.factory.FactoryComponent. ActivityContextListener (target 4) casts the activity's
 * component to this type and does the member injection itself.
 */
public interface ExtendComponent {
}
