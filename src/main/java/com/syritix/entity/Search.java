/*
 * Holds two string lists, authors and books, exposed only through getters; either list is null
 * until something assigns it.
 */
package com.syritix.entity;

import java.util.List;

public class Search {
    private List<String> authors;
    private List<String> books;

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getBooks() {
        return books;
    }
}
