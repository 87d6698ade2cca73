/*
 * Mutable record holding a nullable Long id, two strings day and number, and two ints share_times
 * and pop_times, with plain accessors and no checks.
 */
package com.syritix.entity.db;

public class JiangPinPop {

    private Long id;
    /**
     * day is a String, so any comparison is textual; this class does not parse it.
     */
    private String day;
    private String number;
    private int share_times;
    private int pop_times;

    /**
     * The two int arguments are adjacent, so share_times and pop_times can be swapped without a
     * compile error.
     */
    public JiangPinPop(Long id, String day, String number, int share_times, int pop_times) {
        this.id = id;
        this.day = day;
        this.number = number;
        this.share_times = share_times;
        this.pop_times = pop_times;
    }

    public JiangPinPop() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getShare_times() {
        return this.share_times;
    }

    public void setShare_times(int share_times) {
        this.share_times = share_times;
    }

    public int getPop_times() {
        return this.pop_times;
    }

    public void setPop_times(int pop_times) {
        this.pop_times = pop_times;
    }
}
