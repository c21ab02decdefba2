// Stand-in for the Play Billing library's Purchase: the purchase JSON the billing service answers.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public final JSONObject c;

    /**
     * The signature is dropped here, unlike the library's Purchase, which keeps it for
     * getSignature().
     */
    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
    }

    /**
     * The purchased product ids: "productIds", else the single "productId".
     */
    public List<String> a() {
        ArrayList<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }
}
