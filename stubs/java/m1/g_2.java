// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: the form's
// load-success listener.
package m1;

public interface g_2 {
    void onConsentFormLoadSuccess(b_2 consentForm);
}
