// Stand-in for the Play Billing library's ProxyBillingActivityV2 (alternative billing dialogs,
// which the app does not use): an activity holding the two result receivers.
package com.android.billingclient.api;

import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
    public ResultReceiver e;
    public ResultReceiver f;
}
