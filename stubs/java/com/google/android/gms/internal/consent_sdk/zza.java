// Stand-in for the Google User Messaging Platform (consent) SDK, no consent server here: its
// entry point; it hands out the consent information, and a form load always fails (no form).
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class zza {
    public static zza zza(Context context) {
        return new zza();
    }

    public zza zzc() {
        return this;
    }

    public m1.c_2 zzb() {
        return new m1.c_2();
    }

    public void zzb(m1.g_2 onLoaded, m1.f_2 onFailed) {
        onFailed.onConsentFormLoadFailure(new m1.e_2(3, "No consent form is available."));
    }
}
