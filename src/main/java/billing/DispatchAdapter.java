/*
 * Packs three unrelated callbacks into one class: a location RemoteCall, a billing
 * ActivityResultCallback and a task OnCompleteListener. The target is cast inside each callback,
 * so it must match the callback used: a FusedLocationProviderClient, a ProxyBillingActivityV2 or a
 * CountDownLatch. The type field only affects toString.
 */
package billing;

import android.content.Intent;
import android.location.Location;
import android.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.iid.FirebaseInstanceId;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class DispatchAdapter implements ActivityResultCallback, RemoteCall, OnCompleteListener {
  /**
   * Only type 4 changes behaviour: toString then treats the target as a String.
   */
  public final int type;
  public final Object target;

  public DispatchAdapter(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void accept(Object t, Object u) {
    GoogleApi logger = (FusedLocationProviderClient) target;
    zzaz locationClient = (zzaz) t;
    TaskCompletionSource taskSource = (TaskCompletionSource) u;
    // Fetches a location using the client's attribution tag and completes the task with it, null
    // or not.
    Location location = locationClient.zzz(logger.getContextAttributionTag());
    taskSource.setResult(location);
  }

  @Override
  public void onActivityResult(Object result) {
    // Same flow as ActivityResultHandler, but the receiver comes from host.f and the log text
    // names the external offer dialog.
    ProxyBillingActivityV2 host = (ProxyBillingActivityV2) target;
    ActivityResult result2 = (ActivityResult) result;
    Objects.requireNonNull(host);
    Intent intent = result2.getData();
    int code = zzb.zze(intent, "ProxyBillingActivityV2").responseCode;
    ResultReceiver resultReceiver = host.f;
    if (resultReceiver != null) {
      resultReceiver.send(code, intent != null ? intent.getExtras() : null);
    }
    // Logs unless the result is RESULT_OK (-1) and the billing code is 0.
    if (result2.getResultCode() != -1 || code != 0) {
      zzb.zzk("ProxyBillingActivityV2", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", result2.getResultCode(), code));
    }
    // Always finishes the activity, so the proxy closes after one result.
    host.finish();
  }

  @Override
  public void onComplete(Task task) {
    CountDownLatch countDownLatch = (CountDownLatch) target;
    com.google.firebase.iid.a_2 sharedState = FirebaseInstanceId.j;
    // Counts down whether the task succeeded, failed or was cancelled, so a thread waiting on the
    // latch is released on any outcome.
    countDownLatch.countDown();
  }

  @Override
  public String toString() {
    switch (type) {
      default:
        return super.toString();
      case 4:
        // The cast throws ClassCastException if a type-4 adapter holds a target that is not a
        // String.
        return "<" + (String) target + ">";
    }
  }
}
