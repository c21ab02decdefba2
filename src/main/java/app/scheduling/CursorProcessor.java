/*
 * Wraps one delegate and reads it as a different type in each interface method: apply, execute,
 * onComplete and create.
 */
package app.scheduling;

import android.database.Cursor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import j2.i0_2;
import j2.j0_2;

import java.util.Objects;

public final class CursorProcessor implements r0.a_2.a_3, q0.r_2.b_2, OnCompleteListener, r1.d_2 {
    public final Object delegate;

    public CursorProcessor(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object apply(Object input) {
        q0.r_2 store = (q0.r_2) this.delegate;
        Cursor cursor = (Cursor) input;
        g0.b_2 logger = q0.r_2.h;
        Objects.requireNonNull(store);
        // Reads from the cursor's current position to the end. For each row it takes column 0 as
        // an int and column 1 as a string and passes them to store.c with MAX_RETRIES_REACHED,
        // then returns null.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String value = cursor.getString(1);
            store.c(id, m0.c_2.a_2.MAX_RETRIES_REACHED, value);
        }
        return null;
    }

    public Object execute() {
        return ((q0.c_2) delegate).d();
    }

    public void onComplete(Task task) {
        j0_2.a_2 callback = (j0_2.a_2) delegate;
        int flag = i0_2.d;
        // Runs callback.a whatever the task's outcome.
        callback.a();
    }

    public Object create(r1.b_2 request) {
        return delegate;
    }
}
