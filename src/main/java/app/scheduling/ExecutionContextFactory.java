/*
 * Provider that builds a new ExecutionContext on each get call, pulling one value from each of its
 * four providers. The arguments are passed executor first to match the ExecutionContext
 * constructor, not in field order.
 */
package app.scheduling;

import java.util.concurrent.Executor;

public final class ExecutionContextFactory implements v2.a_2 {
    public final v2.a_2<Executor> executorProvider;
    public final v2.a_2<q0.d_2> storeProvider;
    public final v2.a_2<JobCallback> callbackProvider;
    public final v2.a_2<r0.a_2> schedulerProvider;

    public ExecutionContextFactory(v2.a_2<Executor> executorProvider, v2.a_2<q0.d_2> storeProvider,
            v2.a_2<JobCallback> callbackProvider, v2.a_2<r0.a_2> schedulerProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.callbackProvider = callbackProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object get() {
        return new ExecutionContext(this.executorProvider.get(), this.storeProvider.get(), this.callbackProvider.get(), this.schedulerProvider.get());
    }
}
