// Stand-in for io.sentry.clientreport.ClientReportKey (Sentry 7.14), which is package-private there:
// the key of one discarded-events counter, a discard reason with a data category.
package clientreport;

import java.util.Objects;

public final class ClientReportKey {
    public final String reason;
    public final String category;

    public ClientReportKey(String reason, String category) {
        this.reason = reason;
        this.category = category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ClientReportKey)) return false;
        ClientReportKey other = (ClientReportKey) o;
        return Objects.equals(reason, other.reason) && Objects.equals(category, other.category);
    }

    @Override
    public int hashCode() {
        return Objects.hash(reason, category);
    }
}
