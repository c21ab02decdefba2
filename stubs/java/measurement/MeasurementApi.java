// Stand-in for the analytics measurement internals (no analytics service here): the API that app.analytics implements.
package measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementApi {
    int getMaxUserProperties(String origin);

    long generateId();

    String getCurrentId();

    String getScreenName();

    String getScreenClass();

    String getStoredId();

    List getConditionalUserProperties(String name, String prefix);

    Map getUserProperties(String name, String prefix, boolean includeInternal);

    void beginTiming(String name);

    void endTiming(String name);

    void recordBundle(String origin, String name, Bundle bundle);

    void logBundle(String origin, String name, Bundle bundle);

    void applyBundle(Bundle bundle);
}
