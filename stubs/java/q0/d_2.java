// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): an event reader.
package q0;

public interface d_2 {
    Object t(j0.q_2 context);
}
