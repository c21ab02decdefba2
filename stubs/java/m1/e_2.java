// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: a form error.
package m1;

public class e_2 {
    public final int errorCode;
    public final String message;

    public e_2(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
