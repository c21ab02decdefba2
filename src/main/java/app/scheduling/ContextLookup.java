/*
 * Holds two objects whose meaning depends on the method called, because apply, execute and
 * onComplete each cast owner and data to different types. An instance must be built with the types
 * its caller expects, or the casts throw.
 */
package app.scheduling;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Objects;

import app.scheduling.o_2;

public final class ContextLookup implements r0.a_2.a_3, q0.r_2.b_2, OnCompleteListener {
    public final Object owner;
    public final Object data;

    public ContextLookup(Object owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public Object apply(Object input) {
        q0.r_2 store = (q0.r_2) this.owner;
        j0.q_2 context = (j0.q_2) this.data;
        SQLiteDatabase database = (SQLiteDatabase) input;
        g0.b_2 logger = q0.r_2.h;
        // If store.i returns a null id, apply returns FALSE without a query. Otherwise it runs a
        // one-row events query for that context_id, passes the cursor to q0.r_2.r with a fixed
        // function and casts the result to Boolean.
        Long contextId = store.i(database, context);
        return contextId == null ? Boolean.FALSE : (Boolean) q0.r_2.r(store.h().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), androidx.constraintlayout.core.state.f_2.d);
    }

    public Object execute() {
        o_2 target = (o_2) this.owner;
        Map<String, Integer> map = (Map<String, Integer>) this.data;
        Objects.requireNonNull(target);
        // Calls target.i.c once per map entry with the unboxed value, INVALID_PAYLOD and the key;
        // an empty map makes no calls, and a null value throws.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            target.i.c(entry.getValue().intValue(), m0.c_2.a_2.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    public void onComplete(Task task) {
        j2.i_2 listener = (j2.i_2) this.owner;
        Intent intent = (Intent) this.data;
        int code = j2.i_2.h;
        // Passes the stored Intent to listener.a whether the task succeeded or failed.
        listener.a(intent);
    }
}
