// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a continuation.
package androidx.constraintlayout.core.state;

public class a_2 {
    public static l1.b_2 h;
}
