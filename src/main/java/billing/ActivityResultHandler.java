/*
 * Bridges two unrelated hosts behind one callback object: a MeasurementService for session
 * control, or a ProxyBillingActivityV2 for a billing dialog's activity result. The host is stored
 * as a plain Object and cast at each use, so the constructor chosen decides which methods can run.
 * startSession and endSession work only for a MeasurementService host, and onActivityResult only
 * for a ProxyBillingActivityV2 host; the wrong pairing fails with ClassCastException.
 */
package billing;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import checks.ParamChecks;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.play_billing.zzb;

import measurement.MeasurementContext;
import measurement.MeasurementLog;
import measurement.MeasurementService;
import measurement.SessionScheduler;

import java.util.Objects;

public class ActivityResultHandler implements ActivityResultCallback, MeasurementContext {
    /**
     * Typed as Object so either host kind fits; each method casts it to the type that method
     * expects.
     */
    public final Object host;

    /**
     * Only this constructor rejects a null host up front, so a null MeasurementService fails here
     * and not at the first session call.
     */
    public ActivityResultHandler(MeasurementService host) {
        Preconditions.checkNotNull(host);
        this.host = host;
    }

    public ActivityResultHandler(ProxyBillingActivityV2 host) {
        this.host = host;
    }

    @Override
    public Context zzau() {
        throw null;
    }

    @Override
    public Clock zzav() {
        throw null;
    }

    @Override
    public ParamChecks zzaw() {
        throw null;
    }

    /**
     * Delegates to the host's zzaz() scheduler; requires the MeasurementService constructor.
     */
    public void startSession() {
        ((MeasurementService) host).zzaz().startSession();
    }

    public void endSession() {
        ((MeasurementService) host).zzaz().endSession();
    }

    @Override
    public MeasurementLog zzay() {
        throw null;
    }

    @Override
    public SessionScheduler zzaz() {
        throw null;
    }

    @Override
    public void onActivityResult(Object result) {
        // The cast comes before the null check, so a host of the other type fails with
        // ClassCastException and a null host fails with NullPointerException.
        ProxyBillingActivityV2 host = (ProxyBillingActivityV2) this.host;
        ActivityResult result2 = (ActivityResult) result;
        Objects.requireNonNull(host);
        Intent intent = result2.getData();
        // Derives the billing response code from the result intent through zzb.zze, using the
        // activity name as the tag.
        int responseCode = zzb.zze(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = host.e;
        // The receiver is optional; without one the code and extras are dropped, but logging and
        // finishing still happen.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        // -1 is Activity.RESULT_OK, so a log is written unless the dialog returned OK and the
        // response code is 0; for example, resultCode 0 with code 0 still logs.
        if (result2.getResultCode() != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + result2.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        // Runs on every path, so the proxy activity always closes after one result.
        host.finish();
    }
}
