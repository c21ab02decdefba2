// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: the
// consent information; an update succeeds at once, no consent is required, ads may be requested.
package m1;

import android.app.Activity;

public class c_2 {
    public interface a_2 {
        void onConsentInfoUpdateFailure(e_2 formError);
    }

    public interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    /** 1: consent is not required. */
    public int getConsentStatus() {
        return 1;
    }

    public boolean canRequestAds() {
        return true;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public void requestConsentInfoUpdate(Activity activity, b_2 onSuccess, a_2 onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }
}
