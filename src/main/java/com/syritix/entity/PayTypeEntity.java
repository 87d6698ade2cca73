package com.syritix.entity;

/**
 * Payment option shown for choosing; select is the only mutable field, toggled as the user picks
 * an option.
 */
public class PayTypeEntity {
    private String logo;
    private String title;
    private String third;
    private boolean select;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getThird() {
        return third;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
