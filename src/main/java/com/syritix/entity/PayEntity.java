/*
 * Holds one payment option: cash amount, bonus amount, ratio, first-charge flag, coins received
 * and equivalent value, plus a selection flag. Amounts are kept as Strings and nothing here parses
 * or computes them, so any arithmetic needs the caller to parse them first.
 */
package com.syritix.entity;

public class PayEntity {

    /**
     * 支付的现金
     */

    private String money;
    /**
     *是否选择
     *
     */

    private boolean isSelect;
    /**
     * 赠送的
     */

    private String zsmoney;
    /**
     * 和人民币的比例
     */

    private String conf;
    /**
     * 是否首冲
     */

    private String isshouchong;
    /**
     * 得到的会员币，不包含赠送的
     */

    private String getemoney;

    /**
     * 相当多少钱
     */

    private String real_money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Reads the selection flag, which is false by default; it is the only state in this class that
     * is not a String.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getZsmoney() {
        return zsmoney;
    }

    public void setZsmoney(String zsmoney) {
        this.zsmoney = zsmoney;
    }

    public String getConf() {
        return conf;
    }

    public void setConf(String conf) {
        this.conf = conf;
    }

    /**
     * Returns the flag as text, so callers compare strings rather than booleans.
     */
    public String getIsshouchong() {
        return isshouchong;
    }

    public void setIsshouchong(String isshouchong) {
        this.isshouchong = isshouchong;
    }

    public String getGetemoney() {
        return getemoney;
    }

    public void setGetemoney(String getemoney) {
        this.getemoney = getemoney;
    }

    public String getReal_money() {
        return real_money;
    }

    public void setReal_money(String real_money) {
        this.real_money = real_money;
    }
}
