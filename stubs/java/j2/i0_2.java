// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a flag.
package j2;

public class i0_2 {
    public static int d;
}
