// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): pending requests by key.
package j2;

import java.util.HashMap;
import java.util.Map;

public class y_2 {
    public final Map b = new HashMap();
}
