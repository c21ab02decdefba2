// Stand-in for Firebase Instance ID (no push service here): only its shared state field.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    public static a_2 j;
}
