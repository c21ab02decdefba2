// Stand-in for Google Play services' API registry (no Play services here): an API is the factory
// of the client that its calls run against.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.function.Function;

public final class Api<O extends Api.ApiOptions> {

    public interface ApiOptions {
        interface NotRequiredOptions extends ApiOptions {
        }

        final class NoOptions implements NotRequiredOptions {
            private NoOptions() {
            }
        }
    }

    final Function<Context, ?> clientFactory;

    public Api(Function<Context, ?> clientFactory) {
        this.clientFactory = clientFactory;
    }
}
