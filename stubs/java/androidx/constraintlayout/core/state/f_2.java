// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a cursor function.
package androidx.constraintlayout.core.state;

public class f_2 {
    public static q0.r_2.b_2 d;
}
