// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a continuation.
package androidx.constraintlayout.core.state;

import com.google.android.gms.tasks.Continuation;

public class a_2 {
    public static Continuation h;
}
