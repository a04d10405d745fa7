/*
 * Converts Priority to int and back through two static tables filled once at class load. The
 * SparseArray is derived from the HashMap so that the two directions agree.
 */
package app.priority;

import app.text.StringFormatter;

import android.util.SparseArray;

import app.transport.Priority;

import java.util.HashMap;
import java.util.Set;

public abstract class PriorityMapping {
  public static final HashMap valueByPriority = new HashMap();
  public static final SparseArray priorityByValue = new SparseArray();

  static {
    valueByPriority.put(Priority.DEFAULT, 0);
    valueByPriority.put(Priority.VERY_LOW, 1);
    valueByPriority.put(Priority.HIGHEST, 2);

    // Building the reverse table from the forward one means a new entry needs only a put above.
    // Values must stay distinct, or a later append would replace an earlier priority.
    for (Priority priority : (Set<Priority>) valueByPriority.keySet()) {
      priorityByValue.append((Integer)valueByPriority.get(priority), priority);
    }
  }

  public static int toValue(Priority priority) {
    Integer lookup = (Integer)valueByPriority.get(priority);
    if (lookup != null) {
      return lookup.intValue();
    } else {
      // A Priority that was never put above, or null, ends here; for example, toValue(HIGHEST)
      // returns 2.
      throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }
  }

  public static Priority fromValue(int value) {
    Priority priority = (Priority)priorityByValue.get(value);
    if (priority != null) {
      return priority;
    } else {
      // fromValue(1) returns VERY_LOW, while any int outside 0..2 throws.
      throw new IllegalArgumentException(StringFormatter.format(value, "Unknown Priority for value "));
    }
  }
}
