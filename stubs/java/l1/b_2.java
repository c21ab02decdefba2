// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a task's continuation.
package l1;

public interface b_2 {
    Object then(h_2 task);
}
