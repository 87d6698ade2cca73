package com.syritix.entity;

import java.util.List;

/**
 * Per-book chapter counts, each keyed by the book's numeric site ID, for comparing against a
 * stored count to spot updated books.
 */
public class BookEntityUpdate {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int SiteBookID;
        private int ChapterCount;

        public int getSiteBookID() {
            return SiteBookID;
        }

        public int getChapterCount() {
            return ChapterCount;
        }
    }
}
