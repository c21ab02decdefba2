// Stand-in for an obfuscated Google library internal named only by app.scheduling (no job
// runs it): a messaging intent handler.
package j2;

import android.content.Intent;

public abstract class i_2 {
    public static int h;

    public abstract void a(Intent intent);
}
