/*
 * Provider that builds a new o_2 on every get call from nine other providers. Each call asks every
 * provider for one value, in constructor order, so whether parts are shared between o_2 objects
 * depends on those providers.
 */
package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import app.scheduling.o_2;

public final class EventRuntimeFactory implements v2.a_2 {
    public final v2.a_2<Context> contextProvider;
    public final v2.a_2<k0.e_2> clockProvider;
    public final v2.a_2<q0.d_2> dbHelperProvider;
    public final v2.a_2<JobCallback> configProvider;
    public final v2.a_2<Executor> executorProvider;
    public final v2.a_2<r0.a_2> encoderProvider;
    public final v2.a_2<s0.a_2> wallClockProvider;
    public final v2.a_2<s0.a_2> monotonicClockProvider;
    public final v2.a_2<q0.c_2> storeProvider;

    public EventRuntimeFactory(v2.a_2<Context> contextProvider, v2.a_2<k0.e_2> clockProvider,
            v2.a_2<q0.d_2> dbHelperProvider, v2.a_2<JobCallback> configProvider,
            v2.a_2<Executor> executorProvider, v2.a_2<r0.a_2> encoderProvider,
            v2.a_2<s0.a_2> wallClockProvider, v2.a_2<s0.a_2> monotonicClockProvider,
            v2.a_2<q0.c_2> storeProvider) {
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.encoderProvider = encoderProvider;
        this.wallClockProvider = wallClockProvider;
        this.monotonicClockProvider = monotonicClockProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public Object get() {
        // The arguments must stay in o_2's constructor order. The two s0.a_2 providers share a
        // type, so swapping wallClockProvider and monotonicClockProvider would still compile but
        // would pass them the wrong way round.
        return new o_2(this.contextProvider.get(), this.clockProvider.get(), this.dbHelperProvider.get(), this.configProvider.get(),
                this.executorProvider.get(), this.encoderProvider.get(), this.wallClockProvider.get(), this.monotonicClockProvider.get(),
                this.storeProvider.get());
    }
}
