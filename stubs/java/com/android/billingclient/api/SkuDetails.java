// Stand-in for the Play Billing library's SkuDetails: the app never builds one.
package com.android.billingclient.api;

public class SkuDetails {
}
