// Stand-in for Google Play services' location API (no Play services here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzaz;

public final class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>(zzaz::new);

    private LocationServices() {
    }
}
