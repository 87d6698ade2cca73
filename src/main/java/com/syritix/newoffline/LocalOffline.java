/*
 * Plain holder for a version string and a list of route strings; it has no logic, and both fields
 * stay null until set.
 */
package com.syritix.newoffline;

import java.util.List;

/**
 * 内置离线包信息（assets/offline.json）
 */
public class LocalOffline {

    private String version;
    private List<String> router_list;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<String> getRouter_list() {
        return router_list;
    }

    public void setRouter_list(List<String> router_list) {
        this.router_list = router_list;
    }
}
