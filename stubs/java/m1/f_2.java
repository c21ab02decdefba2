// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: the form's
// load-failure listener.
package m1;

public interface f_2 {
    void onConsentFormLoadFailure(e_2 formError);
}
