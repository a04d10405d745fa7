// Stand-in for a phenotype flag name of play-services-clearcut (not served here).
package flags;

public final class FlagName {
    public final String name;

    public FlagName(String name) {
        this.name = name;
    }
}
