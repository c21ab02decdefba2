// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: the
// consent form, of which none is ever available.
package m1;

import android.app.Activity;

public abstract class b_2 {
    public interface a_2 {
        void a(e_2 formError);
    }

    public abstract void show(Activity activity, a_2 onDismissed);
}
