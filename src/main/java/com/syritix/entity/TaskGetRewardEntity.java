/*
 * Carries a single int status behind a getter; the default is 0.
 */
package com.syritix.entity;

public class TaskGetRewardEntity {
    private int status;

    public int getStatus() {
        return status;
    }
}
