/*
 * Parses one purchase record's JSON text once, in the constructor, and keeps each field as an
 * immutable string that the getters only return. A key missing from the JSON becomes an empty
 * string through optString. Text that is not a JSON object makes the constructor throw
 * JSONException. The raw text is kept unchanged next to the parsed fields.
 */
package com.syritix.pay.googlepay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Google Play purchase, read from the purchase data (JSON) the billing service returns.
 */
public class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String orderId;
    private final String packageName;
    private final String sku;
    private final String developerPayload;
    private final String token;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        orderId = o.optString("orderId");
        packageName = o.optString("packageName");
        // The product id from the JSON is stored under the name sku.
        sku = o.optString("productId");
        developerPayload = o.optString("developerPayload");
        token = o.optString("purchaseToken");
    }

    public String getItemType() {
        return itemType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    /** The payload given at purchase time: here the server's pay id. */
    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        // Prints the item type and the raw JSON, not the parsed fields.
        return "Purchase(type:" + itemType + "):" + originalJson;
    }
}
