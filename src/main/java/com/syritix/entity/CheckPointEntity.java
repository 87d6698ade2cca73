/*
 * Holds one public int field, b1, with no accessors or logic.
 */
package com.syritix.entity;

/**
 * 记录签到天数的实体类
 */

public class CheckPointEntity {
    public int b1;
}
