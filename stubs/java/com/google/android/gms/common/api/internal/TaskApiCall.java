// Stand-in for Google Play services' API internals (no Play services here): one call, run against a
// client, that completes its task source.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskApiCall<A, ResultT> {
    private final RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

    TaskApiCall(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
        this.remoteCall = remoteCall;
    }

    public static <A, ResultT> Builder<A, ResultT> builder() {
        return new Builder<>();
    }

    public void execute(A client, TaskCompletionSource<ResultT> source) throws RemoteException {
        remoteCall.accept(client, source);
    }

    public static final class Builder<A, ResultT> {
        private RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall;

        public Builder<A, ResultT> run(RemoteCall<A, TaskCompletionSource<ResultT>> remoteCall) {
            this.remoteCall = remoteCall;
            return this;
        }

        // Play services logs calls by this key; nothing reads it here.
        public Builder<A, ResultT> setMethodKey(int methodKey) {
            return this;
        }

        public TaskApiCall<A, ResultT> build() {
            // Nothing checks here that run() was given a call, whereas the library's build()
            // rejects a missing one.
            return new TaskApiCall<>(remoteCall);
        }
    }
}
