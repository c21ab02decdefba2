// Stand-in for Google Play services' API base class (no Play services here): runs each call at once
// against a client that its Api builds in this process, and hands back the call's task.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class GoogleApi<O extends Api.ApiOptions> {
    private final Context context;
    private final Api<O> api;

    protected GoogleApi(Context context, Api<O> api) {
        this.context = context.getApplicationContext();
        this.api = api;
    }

    // Protected in the real class; no attribution tag is set here.
    public String getContextAttributionTag() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public <TResult, A> Task<TResult> doRead(TaskApiCall<A, TResult> call) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            // Runs inline, so the task may already be complete on return, whereas Play services
            // runs the call later on its own thread.
            call.execute((A) api.clientFactory.apply(context), source);
        } catch (RemoteException e) {
            source.setException(e);
        }
        return source.getTask();
    }
}
