/*
 * Pairs an int status with a list of TaskGroupEntity items; the list is null, not empty, until
 * assigned.
 */
package com.syritix.entity;

import java.util.List;

public class TaskListInterfaceEntity {
    private int status;
    private List<TaskGroupEntity> data;

    public int getStatus() {
        return status;
    }

    public List<TaskGroupEntity> getData() {
        return data;
    }
}
