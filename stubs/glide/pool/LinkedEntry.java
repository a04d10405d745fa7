// Stand-in for Glide's GroupedLinkedMap.LinkedEntry (package-private in Glide 4.16): one group of
// values under a key, linked into a circular list in least-recently-used order.
package pool;

import java.util.List;

public final class LinkedEntry {
    public final LinkedKey key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    public LinkedEntry(LinkedKey key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
