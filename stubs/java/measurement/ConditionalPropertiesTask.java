// Stand-in for the analytics measurement internals (no analytics service here): the
// conditional user properties query; none are stored, so it answers an empty list.
package measurement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class ConditionalPropertiesTask implements Runnable {
    public final AtomicReference reference;

    public ConditionalPropertiesTask(MeasurementHelper helper, AtomicReference reference, String name, String prefix) {
        this.reference = reference;
    }

    @Override
    public void run() {
        reference.set(new ArrayList<>());
    }
}
