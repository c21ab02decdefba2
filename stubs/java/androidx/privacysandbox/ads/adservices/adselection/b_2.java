// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a direct executor.
package androidx.privacysandbox.ads.adservices.adselection;

import java.util.concurrent.Executor;

public class b_2 {
    public static final Executor e = Runnable::run;
}
