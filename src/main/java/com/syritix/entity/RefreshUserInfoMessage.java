/*
 * Serializable class with no fields, only a public no-argument constructor.
 */
package com.syritix.entity;

import java.io.Serializable;

public class RefreshUserInfoMessage implements Serializable {

    public RefreshUserInfoMessage() {
    }
}
