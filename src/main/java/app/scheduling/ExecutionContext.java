/*
 * Holds final references to an executor, a q0.d_2, a JobCallback and an r0.a_2; the constructor
 * takes the executor first, unlike the field order.
 */
package app.scheduling;

import java.util.concurrent.Executor;

public class ExecutionContext {
    public final q0.d_2 store;
    public final JobCallback callback;
    public final Executor executor;
    public final r0.a_2 scheduler;

    public ExecutionContext(Executor executor, q0.d_2 store, JobCallback callback, r0.a_2 scheduler) {
        this.executor = executor;
        this.store = store;
        this.callback = callback;
        this.scheduler = scheduler;
    }
}
