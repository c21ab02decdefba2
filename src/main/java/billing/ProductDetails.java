/*
 * Parses one product's JSON into fixed fields, with an optional one-time offer. Malformed JSON
 * fails the constructor with JSONException; missing keys never do.
 */
package billing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One product as the billing service describes it in JSON.
 */
public class ProductDetails {
    public final String productId;
    public final String productType;
    public final String skuDetailsToken;
    public final String serializedDocId;
    public final String packageName;
    /**
     * Null for one-time products.
     */
    public final JSONArray subscriptionOfferDetails;
    public final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    public ProductDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // optString answers an empty string for an absent key, so these fields are never null.
        this.productId = object.optString("productId");
        this.productType = object.optString("type");
        this.packageName = object.optString("packageName");
        this.skuDetailsToken = object.optString("skuDetailsToken");
        // Unlike the fields above, this one is null when "serializedDocid" is absent, because the
        // fallback is given as null.
        this.serializedDocId = object.optString("serializedDocid", null);
        this.subscriptionOfferDetails = object.optJSONArray("subscriptionOfferDetails");
        JSONObject offer = object.optJSONObject("oneTimePurchaseOfferDetails");
        // Absent or non-object "oneTimePurchaseOfferDetails" leaves the offer null, as for a
        // subscription product.
        this.oneTimePurchaseOfferDetails = offer == null ? null : new OneTimePurchaseOfferDetails(offer);
    }

    public String getPackageName() {
        return packageName;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static class OneTimePurchaseOfferDetails {
        public final String offerToken;

        public OneTimePurchaseOfferDetails(JSONObject offer) {
            // The offer token comes from the "offerIdToken" key and is empty when that key is
            // absent.
            this.offerToken = offer.optString("offerIdToken");
        }
    }
}
