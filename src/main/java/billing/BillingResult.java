/*
 * Carries a response code and debug message; toString renders the code through zzb.zzh before
 * joining it with the message.
 */
package billing;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.play_billing.zzb;

import text.StringConcat;

public final class BillingResult {
   public String debugMessage;
   public int responseCode;

   @Override
   @NonNull
   public String toString() {
      return StringConcat.join("Response Code: ", zzb.zzh(this.responseCode), ", Debug Message: ", this.debugMessage);
   }
}
