// Stand-in for Google Play services' fused location client (no Play services here): its calls run
// against LocationServices.API.
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public class FusedLocationProviderClient extends GoogleApi<Api.ApiOptions.NoOptions> {

    public FusedLocationProviderClient(Context context) {
        super(context, LocationServices.API);
    }
}
