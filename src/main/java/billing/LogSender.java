/*
 * Accepts a context and log events but keeps and forwards none of them.
 */
package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzhe;

/**
 * Sends billing log events. There is no log transport in this app, so events are dropped.
 */
public final class LogSender {
    public LogSender(Context context) {
    }

    public void send(zzhe event) {
    }
}
