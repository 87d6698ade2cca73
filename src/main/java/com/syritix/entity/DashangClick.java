package com.syritix.entity;

/**
 * Result of a reward click: a message plus the account's remaining balance as an int.
 */
public class DashangClick {
    private String message;
    private MoneyinfoBean moneyinfo;

    public String getMessage() {
        return message;
    }

    public MoneyinfoBean getMoneyinfo() {
        return moneyinfo;
    }

    public static class MoneyinfoBean {
        private int lastmoney;

        public int getLastmoney() {
            return lastmoney;
        }
    }
}
