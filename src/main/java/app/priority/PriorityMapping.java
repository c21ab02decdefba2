/*
 * Two-way lookup between transport Priority values and small integers, filled once in a static
 * block: DEFAULT is 0, VERY_LOW is 1, HIGHEST is 2. toValue and fromValue read these tables and
 * throw on anything not mapped.
 */
package app.priority;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class PriorityMapping {
    public static SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static HashMap<Priority, Integer> priorityToValue;

    static {
        priorityToValue = new HashMap<>();
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);
        // The reverse table is built from the forward one, so both agree; for example VERY_LOW
        // maps to 1 and 1 maps back to VERY_LOW.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority).intValue(), priority);
        }
    }

    public static int toValue(@NonNull Priority priority) {
        Integer result = priorityToValue.get(priority);
        // Any Priority other than the three mapped ones throws instead of returning a default.
        if (result == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return result.intValue();
    }

    @NonNull
    public static Priority fromValue(int value) {
        Priority result = valueToPriority.get(value);
        if (result != null) {
            return result;
        }
        // Values outside 0 to 2, such as 3 or -1, throw IllegalArgumentException.
        throw new IllegalArgumentException("Unknown Priority for value " + value);
    }
}
