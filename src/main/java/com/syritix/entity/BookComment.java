/*
 * Holds a book page's comment list and announcement list under one data object. Announcements
 * extend the comment type, so both lists share author, content and count fields and can be shown
 * by the same code; only the like count can be changed after creation.
 */
package com.syritix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 书籍详情页的评论和公告
 */
public class BookComment {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentListBean> comment_list;
        private List<GonggaoListBean> gonggao_list;

        public List<CommentListBean> getComment_list() {
            return comment_list;
        }

        public List<GonggaoListBean> getGonggao_list() {
            return gonggao_list;
        }
    }

    /**
     * Serializable, so an entry can be passed inside an Intent or Bundle; GonggaoListBean inherits
     * this.
     */
    public static class CommentListBean implements Serializable {
        private String bid;
        private String comment_id;
        private String uid;
        private String avatar;
        private String nickname;
        private String content;
        private String creation_date;
        /**
         * Like and reply counts are strings, so callers must parse them before doing arithmetic.
         */
        private String zan_amount;
        private String reply_amount;
        private int level;
        private String highlight_flag;
        private boolean isauthor;

        public String getBid() {
            return bid;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getCreation_date() {
            return creation_date;
        }

        public String getZan_amount() {
            return zan_amount;
        }

        /**
         * The only setter, letting a like count be updated locally, e.g. after a like, without
         * fetching the comments again.
         */
        public void setZan_amount(String zan_amount) {
            this.zan_amount = zan_amount;
        }

        public String getReply_amount() {
            return reply_amount;
        }

        public int getLevel() {
            return level;
        }

        public String getHighlight_flag() {
            return highlight_flag;
        }

        public boolean isIsauthor() {
            return isauthor;
        }
    }

    /**
     * Announcement entry: every comment field plus an activity ID and a comment type string.
     */
    public static class GonggaoListBean extends CommentListBean {
        private String active_id;
        private String comment_type;

        public String getActive_id() {
            return active_id;
        }

        public String getComment_type() {
            return comment_type;
        }
    }
}
