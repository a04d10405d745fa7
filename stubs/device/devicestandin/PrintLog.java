// Stand-in for the paper of the terminal's thermal printer (Sunmi woyou printer service and
// Ingenico/Landi USDK UPrinter). The printer stand-ins write every print step here, in order, so a run
// can read the receipt back: text lines, bitmaps (size), QR/bar codes, paper feeds and cuts.
package devicestandin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PrintLog {

    /** One printed step: kind is TEXT, BITMAP, CODE, FEED or CUT. */
    public static final class Entry {
        public final String kind;
        public final String value;

        Entry(String kind, String value) {
            this.kind = kind;
            this.value = value;
        }

        @Override
        public String toString() {
            return kind + ":" + value;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private int jobs;

    public synchronized void text(String text) {
        entries.add(new Entry("TEXT", text == null ? "null" : text));
    }

    /** A printed image, described by its size (pixels or encoded bytes). */
    public synchronized void bitmap(String size) {
        entries.add(new Entry("BITMAP", size));
    }

    public synchronized void code(String data) {
        entries.add(new Entry("CODE", data == null ? "null" : data));
    }

    public synchronized void feed(int lines) {
        entries.add(new Entry("FEED", Integer.toString(lines)));
    }

    public synchronized void cut() {
        entries.add(new Entry("CUT", ""));
        jobs++;
    }

    public synchronized List<Entry> entries() {
        return Collections.unmodifiableList(new ArrayList<>(entries));
    }

    /** The printed text, each text step on its own line. */
    public synchronized String receiptText() {
        StringBuilder out = new StringBuilder();
        for (Entry e : entries) {
            if (e.kind.equals("TEXT") || e.kind.equals("CODE")) {
                out.append(e.value);
                if (!e.value.endsWith("\n")) out.append('\n');
            }
        }
        return out.toString();
    }

    /** Number of finished print jobs (paper cut or job started). */
    public synchronized int finishedJobs() {
        return jobs;
    }

    public synchronized void clear() {
        entries.clear();
        jobs = 0;
    }
}
