/*
 * Dialog button handler whose click cancels the dialog it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

public class GpsDialogCancelListener implements DialogInterface.OnClickListener {

    public GpsDialogCancelListener(android.app.Activity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
