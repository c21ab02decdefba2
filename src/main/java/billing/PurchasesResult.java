/*
 * Pairs a BillingResult with a purchase list that may be null; both are final once built.
 */
package billing;

import androidx.annotation.Nullable;

import java.util.List;

public final class PurchasesResult {
   public final BillingResult billingResult;
   @Nullable
   public final List purchases;

   public PurchasesResult(BillingResult billingResult, @Nullable List purchases) {
      this.purchases = purchases;
      this.billingResult = billingResult;
   }
}
