/*
 * Pairs a BillingResult with an extra int code; both are fixed at construction.
 */
package billing;

public final class ResponseCodeResult {
   public final BillingResult billingResult;
   public final int code;

   public ResponseCodeResult(BillingResult billingResult, int code) {
      this.billingResult = billingResult;
      this.code = code;
   }
}
