// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): an event counter.
package q0;

public interface c_2 {
    Object d();

    void c(long id, m0.c_2.a_2 reason, String name);
}
