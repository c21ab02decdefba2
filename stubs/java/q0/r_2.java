// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): the event store.
package q0;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class r_2 {
    public interface b_2 {
        Object apply(Object input);
    }

    public static g0.b_2 h;

    public abstract Long i(SQLiteDatabase database, j0.q_2 context);

    public abstract SQLiteDatabase h();

    public abstract void c(long id, m0.c_2.a_2 reason, String name);

    public static Object r(Cursor cursor, b_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
