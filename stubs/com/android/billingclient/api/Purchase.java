// Stand-in for the Play billing library (no Play Store here): a purchase, read from its JSON.
package com.android.billingclient.api;

import b.a.a.a.g;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    public String a() {
        return c.optString("purchaseToken", null);
    }

    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        // Reads productId only; the library also reads a productIds array.
        if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }

    // the answer to a purchases query
    public static class a_2 {
        public final List<Purchase> a;
        public final g b;

        public a_2(g result, List<Purchase> purchases) {
            this.b = result;
            this.a = purchases;
        }
    }
}
