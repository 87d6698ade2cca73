package com.syritix.entity;

import java.util.List;

/**
 * Response whose data is a plain list of strings.
 */
public class GetBookDashang {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
