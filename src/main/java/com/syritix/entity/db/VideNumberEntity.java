/*
 * Pairs a date string with an int number, set through the two-argument constructor or through
 * setters.
 */
package com.syritix.entity.db;

public class VideNumberEntity {

    private String date;
    /**
     * Primitive, so it reads 0 when the no-argument constructor was used.
     */
    private int number;

    public VideNumberEntity(String date, int number) {
        this.date = date;
        this.number = number;
    }

    public VideNumberEntity() {
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
