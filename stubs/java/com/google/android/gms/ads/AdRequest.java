// Stand-in for the Google Mobile Ads SDK (no ad network here): an ad request, built and recorded only.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
