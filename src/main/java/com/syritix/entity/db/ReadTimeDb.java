/*
 * Holds a boxed id, a java.util.Date and a primitive long time, filled through the full
 * constructor or through setters.
 */
package com.syritix.entity.db;

import java.util.Date;

public class ReadTimeDb {

    private Long id;
    private Date date;
    private long time;

    public ReadTimeDb(Long id, Date date, long time) {
        this.id = id;
        // Stores the caller's Date reference as given, so later changes to that Date object show
        // through getDate.
        this.date = date;
        this.time = time;
    }

    public ReadTimeDb() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
