// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a job runner.
package r0;

public interface a_2 {
    interface a_3 {
        Object execute();
    }
}
