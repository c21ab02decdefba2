// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a component container.
package r1;

public class b_2 {
}
