// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a task.
package l1;

import java.util.concurrent.Executor;

public abstract class h_2 {
    public abstract Object l();

    public abstract h_2 g(Executor executor, b_2 continuation);
}
