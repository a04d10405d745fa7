// Stand-in for firebase-components' ComponentDiscovery state (private there): the service class
// whose manifest metadata names the component registrars.
package discovery;

public final class RegistrarLookup {
    public final Class<?> discoveryService;

    public RegistrarLookup(Class<?> discoveryService) {
        this.discoveryService = discoveryService;
    }
}
