package com.syritix.entity;

/**
 * Pay order result with a pay ID and a product ID, both strings.
 */
public class PayOrderInfo {
    private String payid;
    private String productid;

    public String getPayid() {
        return payid;
    }

    public String getProductid() {
        return productid;
    }
}
