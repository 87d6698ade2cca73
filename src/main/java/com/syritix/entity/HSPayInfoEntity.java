/*
 * Carries a status int and two lists, one of PayTypeEntity and one of PayEntity, stored and
 * returned exactly as given with no checks.
 */
package com.syritix.entity;

import java.util.List;

public class HSPayInfoEntity {
    /**
     * The fields are package-private, so code in this package can bypass the accessors.
     */
    int status;
    List<PayTypeEntity> pay_sort;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<PayTypeEntity> getPay_sort() {
        return pay_sort;
    }

    public void setPay_sort(List<PayTypeEntity> pay_sort) {
        this.pay_sort = pay_sort;
    }

    public List<PayEntity> getPay_money() {
        return pay_money;
    }

    public void setPay_money(List<PayEntity> pay_money) {
        this.pay_money = pay_money;
    }

    List<PayEntity> pay_money;

}
