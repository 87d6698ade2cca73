/*
 * Holds one name string with a plain getter and setter; it starts as null.
 */
package com.syritix.entity;

public class TaskGroupEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
