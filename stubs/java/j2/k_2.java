// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): the messaging service starter; there is no messaging service here.
package j2;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class k_2 {
    public static final Object c = new Object();

    public static Task a(Context context, Intent intent) {
        throw new UnsupportedOperationException("No messaging service here");
    }
}
