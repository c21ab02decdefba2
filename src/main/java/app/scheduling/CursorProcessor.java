package app.scheduling;

import android.database.Cursor;

import j2.i0_2;
import j2.j0_2;

import java.util.Objects;

public final class CursorProcessor implements r0.a_2.a_3, q0.r_2.b_2, l1.d_2, r1.d_2 {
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

    public void onComplete(l1.h_2 task) {
        j0_2.a_2 callback = (j0_2.a_2) delegate;
        int flag = i0_2.d;
        callback.a();
    }

    public Object create(r1.b_2 request) {
        return delegate;
    }
}
