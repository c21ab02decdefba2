// Stand-in for the analytics measurement internals (no analytics service here): the
// user properties query; none are stored, so it answers an empty list.
package measurement;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public class UserPropertiesTask implements Runnable {
    public final AtomicReference reference;

    public UserPropertiesTask(MeasurementHelper helper, AtomicReference reference, String name, String prefix, boolean includeInternal) {
        this.reference = reference;
    }

    @Override
    public void run() {
        reference.set(new ArrayList<>());
    }
}
