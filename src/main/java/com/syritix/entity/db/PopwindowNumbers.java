/*
 * Holds a boxed id, a day string and an int number, filled through the full constructor or through
 * setters.
 */
package com.syritix.entity.db;

public class PopwindowNumbers {

    private Long id;
    private String day;
    /**
     * Starts at 0 when the no-argument constructor is used, because it is a primitive int.
     */
    private int number;

    public PopwindowNumbers(Long id, String day, int number) {
        this.id = id;
        this.day = day;
        this.number = number;
    }

    public PopwindowNumbers() {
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

    public int getNumber() {
        return this.number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
