// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: the
// consent form, of which none is ever available.
package com.google.android.ump;

import android.app.Activity;

public abstract class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public abstract void show(Activity activity, OnConsentFormDismissedListener onDismissed);
}
