/*
 * Holder for one route string and its version, keyed by an id, buildable through the full
 * constructor or the empty one plus setters.
 */
package com.syritix.newoffline.db;

public class RouterList {

    /**
     * Long rather than long, so a row without an id yet holds null instead of 0.
     */
    private Long id;
    private String router;
    private String version;

    public RouterList(Long id, String router, String version) {
        this.id = id;
        this.router = router;
        this.version = version;
    }

    public RouterList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRouter() {
        return this.router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
