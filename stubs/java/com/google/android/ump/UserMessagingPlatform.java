// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: its
// entry point; it hands out the consent information, and a form load always fails (no form).
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation();
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onLoaded,
            OnConsentFormLoadFailureListener onFailed) {
        // Calls onFailed before returning, on the calling thread; the SDK reports a load result
        // later.
        onFailed.onConsentFormLoadFailure(new FormError(3, "No consent form is available."));
    }
}
