// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): the uploader.
package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

public class o_2 {
    public final q0.d_2 c;
    public final q0.c_2 i;

    public o_2(Context context, k0.e_2 registry, q0.d_2 reader, JobCallback callback, Executor executor,
            r0.a_2 runner, s0.a_2 wallClock, s0.a_2 monotonicClock, q0.c_2 counter) {
        this.c = reader;
        this.i = counter;
    }
}
