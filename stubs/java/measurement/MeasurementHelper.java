// Stand-in for the analytics measurement internals (no analytics service here): the
// helper behind the bridge; it stores nothing, so there is no id and no property.
package measurement;

import android.os.Bundle;

public class MeasurementHelper {
    public final Object service;

    public MeasurementHelper(Object service) {
        this.service = service;
    }

    public String getCachedId() {
        return null;
    }

    public void recordBundle(String origin, String name, Bundle bundle) {
    }

    public void logBundle(String origin, String name, Bundle bundle) {
    }

    public void applyBundle(Bundle bundle, long timeMillis) {
    }
}
