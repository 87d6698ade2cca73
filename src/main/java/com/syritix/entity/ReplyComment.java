package com.syritix.entity;

import java.util.List;

/**
 * Reply page for one thread: a status, message, paging values, reply entries and the thread's head
 * post. Each reply entry carries author, content, date, highlight and author flag; the head post
 * adds book, comment, count, chapter and activity fields. Counts and times are strings except the
 * page number and page total.
 */
public class ReplyComment {
    private int status;
    private String message;
    /**
     * totalnum is a string while pagenum and totalpage are ints, so only the page values can be
     * compared directly.
     */
    private String totalnum;
    private int pagenum;
    private int totalpage;
    private List<ListBean> list;
    private ZhutieinfoBean zhutieinfo;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public ZhutieinfoBean getZhutieinfo() {
        return zhutieinfo;
    }

    /**
     * A reply entry has no ID or counts of its own; it is identified only by its position in the
     * list.
     */
    public static class ListBean {
        private String uid;
        private String avatar;
        private String nickname;
        private String content;
        private String creation_date;
        private String highlight_flag;
        private boolean isauthor;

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

        public String getHighlight_flag() {
            return highlight_flag;
        }

        public boolean isIsauthor() {
            return isauthor;
        }
    }

    /**
     * Head post of the thread: same author fields as a reply, plus the IDs, counts and activity
     * details the reply list lacks.
     */
    public static class ZhutieinfoBean {
        private String bid;
        private String comment_id;
        private String uid;
        private String avatar;
        private String nickname;
        private boolean isauthor;
        private int level;
        private String highlight_flag;
        private String doublesort;
        private String comment_type;
        private String chaptername;
        private String content;
        private String creation_date;
        /**
         * Like and reply counts are strings, as in BookComment, and need parsing for arithmetic.
         */
        private String zan_amount;
        private String reply_amount;
        private String procontent;
        private String proname;
        /**
         * pro_num is a string; with procontent, proname and propic it describes a prop attached to
         * the post.
         */
        private String pro_num;
        private String propic;
        private String active_title;
        private String theme;
        /**
         * end_time is a raw string with no parsing done in this class.
         */
        private String end_time;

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

        public boolean isIsauthor() {
            return isauthor;
        }

        public int getLevel() {
            return level;
        }

        public String getHighlight_flag() {
            return highlight_flag;
        }

        public String getDoublesort() {
            return doublesort;
        }

        public String getComment_type() {
            return comment_type;
        }

        public String getChaptername() {
            return chaptername;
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

        public String getReply_amount() {
            return reply_amount;
        }

        public String getProcontent() {
            return procontent;
        }

        public String getProname() {
            return proname;
        }

        public String getPro_num() {
            return pro_num;
        }

        public String getPropic() {
            return propic;
        }

        public String getActive_title() {
            return active_title;
        }

        public String getTheme() {
            return theme;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
