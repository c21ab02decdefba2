/*
 * Holds two objects and a kind code. As a Continuation, kind 0 and any unknown kind remove a key
 * from store.b, while kind 1 may replace the task with a j2.k_2.a chain. execute ignores kind.
 */
package app.scheduling;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import j2.y_2;

import app.scheduling.o_2;

public final class ContinuationTask implements r0.a_2.a_3, Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public ContinuationTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public Object execute() {
        o_2 owner = (o_2) this.first;
        j0.q_2 context = (j0.q_2) this.second;
        return owner.c.t(context);
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            default:
            case 0:
                y_2 store = (y_2) this.first;
                String key = (String) this.second;
                // Locking on store keeps the removal in step with other code synchronized on that
                // object, and the task is returned unchanged.
                synchronized (store) {
                    store.b.remove(key);
                    return task;
                }
            case 1:
                Context context = (Context) this.first;
                Intent intent = (Intent) this.second;
                Object lock = j2.k_2.c;
                // On Android O and later a result of 402 is handed on to j2.k_2.a
                if (!PlatformVersion.isAtLeastO() || ((Integer) task.getResult()).intValue() != 402) {
                    // Below O the version test short-circuits, so getResult is never read. On O
                    // and later only 402 chains: a result of 0 returns the task, while 402
                    // continues from j2.k_2.a(context, intent).
                    return task;
                }
                return j2.k_2.a(context, intent).continueWith(androidx.privacysandbox.ads.adservices.adselection.b_2.e,
                        androidx.constraintlayout.core.state.a_2.h);
        }
    }
}
