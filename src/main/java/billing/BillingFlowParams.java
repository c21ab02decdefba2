/*
 * Plain data holders for starting a billing flow: optional subscription-update settings, SKU or
 * product details lists, account and profile identifiers, and personalization flags, all set
 * directly through public fields.
 */
package billing;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;

public class BillingFlowParams {
   public SubscriptionUpdateParams subscriptionUpdate;
   public ArrayList skuDetailsList;
   public String accountId;
   public String profileId;
   public zzai productDetailsParamsList;
   public boolean isOfferPersonalized;
   public boolean isPersonalized;

   public static final class ProductDetailsParams {
      public final ProductDetails productDetails;
      /**
       * May be null when no offer token was set on the builder.
       */
      @Nullable
      public final String offerToken;

      /**
       * Copies both fields once, so later changes to the builder do not reach this instance.
       */
      public ProductDetailsParams(ProductDetailsParamsBuilder productDetailsParamsBuilder) {
         this.productDetails = productDetailsParamsBuilder.productDetails;
         this.offerToken = productDetailsParamsBuilder.offerToken;
      }

      public static class ProductDetailsParamsBuilder {
         public ProductDetails productDetails;
         @Nullable
         public String offerToken;
      }
   }

   public static class SubscriptionUpdateParams {
      public String oldSkuPurchaseToken;
      public String originalExternalTransactionId;
      /**
       * Defaults to 0 whenever a caller does not set a replacement mode.
       */
      public int replacementMode = 0;
   }
}
