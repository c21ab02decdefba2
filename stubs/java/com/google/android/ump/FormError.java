// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: a form error.
package com.google.android.ump;

public class FormError {
    public final int errorCode;
    public final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
