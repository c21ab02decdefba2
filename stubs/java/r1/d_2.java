// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a component factory.
package r1;

public interface d_2 {
    Object create(b_2 container);
}
