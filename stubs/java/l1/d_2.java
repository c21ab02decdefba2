// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a task's completion listener.
package l1;

public interface d_2 {
    void onComplete(h_2 task);
}
