// Stand-in for Firebase Instance ID's shared state.
package com.google.firebase.iid;

public class a_2 {
}
