/*
 * Mutable record of six fields about one order: a nullable Integer id and five strings (payid,
 * packageName, productid, recp, orderid), set through a six-argument constructor or setters.
 */
package com.syritix.entity.db;

public class GoogleOrderEntity {

    /**
     * Boxed Integer, so it can be null; unboxing a null id to int throws NullPointerException.
     */
    private Integer id;
    private String payid;
    private String packageName;
    private String productid;
    private String recp;
    private String orderid;

    /**
     * All five string parameters sit side by side, so passing payid and orderid in the wrong order
     * compiles and stores them swapped.
     */
    public GoogleOrderEntity(Integer id, String payid, String packageName, String productid, String recp, String orderid) {
        this.id = id;
        this.payid = payid;
        this.packageName = packageName;
        this.productid = productid;
        this.recp = recp;
        this.orderid = orderid;
    }

    public GoogleOrderEntity() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPayid() {
        return this.payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductid() {
        return this.productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getRecp() {
        return this.recp;
    }

    public void setRecp(String recp) {
        this.recp = recp;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
