/*
 * Holds one record of five values: a boxed id, a type, a title, an int cycle and a lasttime
 * string. They are filled through the five-argument constructor, or through setters after the
 * no-argument constructor.
 */
package com.syritix.entity.db;

public class PopWindow {

    private Long id;
    private String type;
    private String title;
    /**
     * Primitive, so an object built with the no-argument constructor reports 0 until setCycle is
     * called.
     */
    private int cycle;
    /**
     * Kept as a plain String with no parsing or format check in this class.
     */
    private String lasttime;

    public PopWindow(Long id, String type, String title, int cycle, String lasttime) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.cycle = cycle;
        this.lasttime = lasttime;
    }

    public PopWindow() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCycle() {
        return this.cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public String getLasttime() {
        return this.lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }
}
