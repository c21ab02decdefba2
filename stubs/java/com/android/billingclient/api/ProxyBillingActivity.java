// Stand-in for the Play Billing library's ProxyBillingActivity, which hosts the Play Store's
// purchase screen (no Play Store here): a plain activity that the purchase flow starts.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
