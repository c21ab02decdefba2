// Stand-in for the analytics measurement internals (no analytics service here):
// list copying and random ids.
package measurement;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class MeasurementUtils {
    private final SecureRandom random = new SecureRandom();

    public static ArrayList toBundleList(List list) {
        return new ArrayList<>(list);
    }

    public long nextRandomLong() {
        return random.nextLong();
    }
}
