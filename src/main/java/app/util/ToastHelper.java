/*
 * Shows a short, screen-centred toast for a message in one static call.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows a short toast centred on screen, like the screens' own showToast.
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        // LENGTH_SHORT and a centre gravity with zero offsets give the same look the screens use.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
