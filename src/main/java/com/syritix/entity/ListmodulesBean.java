/*
 * Holds a parsed module-list response: a top-level status, message, timing and cache fields, plus
 * a list of DataBean modules, each of which holds a list of ContentBean book entries. The classes
 * are plain mutable holders with no logic beyond getters, setters and toString. Whatever fills
 * them decides their content. Nesting runs response to module to entry, and each level's toString
 * reaches the next through the list's own toString. DataBean and ContentBean also carry extra
 * state such as an ad flag, an attached object, a remaining time and a selection flag, and
 * toString prints only some of these.
 */
package com.syritix.entity;

import java.util.List;

/**
 * Top-level holder whose fields have no initialisers, so status and the two int time fields start
 * at 0, and the strings and the data list start as null until their setters run.
 */
public class ListmodulesBean {

    private int status;
    private String message;
    /**
     * An int holds at most 2,147,483,647, so any value set here must fit that range; no conversion
     * happens on get or set.
     */
    private int now_time;
    /**
     * Also an int with no conversion; reads as 0 when never set.
     */
    private int cache_remain_time;
    /**
     * Plain String with no format check; toString wraps it in single quotes.
     */
    private String cachekey;
    /**
     * Null until setData is called; getData hands back the stored list reference itself, so a
     * caller that changes it changes this bean's contents.
     */
    private List<DataBean> data;

    @Override
    public String toString() {
        // Builds the text by concatenation; a null message or cachekey prints as null inside the
        // quotes, and data prints through the list's own toString, which calls DataBean.toString
        // for each element.
        return "ListmodulesBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", now_time=" + now_time +
                ", cache_remain_time=" + cache_remain_time +
                ", cachekey='" + cachekey + '\'' +
                ", data=" + data +
                '}';
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNow_time() {
        return now_time;
    }

    public void setNow_time(int now_time) {
        this.now_time = now_time;
    }

    public int getCache_remain_time() {
        return cache_remain_time;
    }

    public void setCache_remain_time(int cache_remain_time) {
        this.cache_remain_time = cache_remain_time;
    }

    public String getCachekey() {
        return cachekey;
    }

    public void setCachekey(String cachekey) {
        this.cachekey = cachekey;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One module in the response; being a static nested class, it can be created without a
     * ListmodulesBean instance.
     */
    public static class DataBean {

        private int m_id;
        private String m_name;
        private String linkmore;
        /**
         * Typed as Object, so any assigned value is kept as is and toString prints it through its
         * own toString, or as null.
         */
        private Object last_flushtime;
        /**
         * Null until setContent; toString prints each ContentBean through its own toString.
         */
        private List<ContentBean> content;

        /**
         * Not printed by toString; defaults to 0 until setRemaintime.
         */
        private long remaintime;

        /**
         * Explicitly false, the same as the default; isAd() and setAd(boolean) form its accessor
         * pair.
         */
        private boolean  isAd = false;

        /**
         * Attachment with no type constraint; a caller reading it through getObject must cast to
         * whatever it stored.
         */
        private Object object;

        @Override
        public String toString() {
            // Prints m_id, m_name, linkmore, last_flushtime and content only; remaintime, isAd and
            // object never appear in the output.
            return "DataBean{" +
                    "m_id=" + m_id +
                    ", m_name='" + m_name + '\'' +
                    ", linkmore='" + linkmore + '\'' +
                    ", last_flushtime=" + last_flushtime +
                    ", content=" + content +
                    '}';
        }

        /**
         * Returns the long stored by setRemaintime; nothing in this class changes it over time.
         */
        public long getRemaintime() {
            return remaintime;
        }

        public boolean isAd() {
            return isAd;
        }

        public void setAd(boolean ad) {
            isAd = ad;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public void setRemaintime(long remaintime) {
            this.remaintime = remaintime;
        }

        public int getM_id() {
            return m_id;
        }

        public void setM_id(int m_id) {
            this.m_id = m_id;
        }

        public String getM_name() {
            return m_name;
        }

        public void setM_name(String m_name) {
            this.m_name = m_name;
        }

        public String getLinkmore() {
            return linkmore;
        }

        public void setLinkmore(String linkmore) {
            this.linkmore = linkmore;
        }

        public Object getLast_flushtime() {
            return last_flushtime;
        }

        public void setLast_flushtime(Object last_flushtime) {
            this.last_flushtime = last_flushtime;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * One entry inside a module's content list; all fields start at their defaults (null, 0 or
         * false), and flow is also set to null explicitly.
         */
        public static class ContentBean {

            private String id;
            private String catename;
            private String charnum;
            private String booknum;
            private String link;
            private String intro;
            private String author;
            private String title;
            private String imgurl;
            private String bid;
            /**
             * The only id-like field held as an int; id and bid are Strings.
             */
            private int classid;
            /**
             * Read through getDoclient rather than the usual isDoclient form.
             */
            private boolean doclient;
            /**
             * Capitalised field name; its accessors are getIsVipBook and setIsVipBook.
             */
            private String IsVipBook;
            private String linkmore;
            /**
             * A list of Strings held by reference; getTags returns null until setTags runs.
             */
            private List<String> tags ;
            private String m_name;

            private String pinyin ;
            private String classname;
            private String desc ;
            private String cover ;

            private String smalltitle ;

            private String smallclassname;

            private String smallsubclassname;

            private String subclassname;

            /**
             * A long, so it defaults to 0 and toString prints it as a number without quotes.
             */
            private long redTicket;

            /**
             * Accessed through isSelect() and setSelect(boolean); false by default.
             */
            private boolean isSelect ;

            @Override
            public String toString() {
                // Prints a subset of fields in its own order: id, linkmore, tags, m_name, doclient
                // and IsVipBook are left out, while flow is included even though it is declared
                // after this method, which Java allows for fields used inside a method body.
                return "ContentBean{" +
                        "bid='" + bid + '\'' +
                        ", catename='" + catename + '\'' +
                        ", author='" + author + '\'' +
                        ", charnum='" + charnum + '\'' +
                        ", classname='" + classname + '\'' +
                        ", smallclassname='" + smallclassname + '\'' +
                        ", subclassname='" + subclassname + '\'' +
                        ", smallsubclassname='" + smallsubclassname + '\'' +
                        ", intro='" + intro + '\'' +
                        ", cover='" + cover + '\'' +
                        ", title='" + title + '\'' +
                        ", link='" + link + '\'' +
                        ", classid=" + classid +
                        ", desc='" + desc + '\'' +
                        ", pinyin='" + pinyin + '\'' +
                        ", smalltitle='" + smalltitle + '\'' +
                        ", imgurl='" + imgurl + '\'' +
                        ", redTicket=" + redTicket +
                        ", isSelect=" + isSelect +
                        ", booknum='" + booknum + '\'' +
                        ", flow=" + flow +
                        '}';
            }

            /**
             * Initialised to null explicitly, the same as the default; getFlow returns null until
             * setFlow runs.
             */
            private List<String> flow = null;

            public String getIsVipBook() {
                return IsVipBook;
            }

            public void setIsVipBook(String isVipBook) {
                IsVipBook = isVipBook;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean getDoclient() {
                return doclient;
            }

            public void setDoclient(boolean doclient) {
                this.doclient = doclient;
            }

            public String getLinkmore() {
                return linkmore;
            }

            public void setLinkmore(String linkmore) {
                this.linkmore = linkmore;
            }

            public String getM_name() {
                return m_name;
            }

            public void setM_name(String m_name) {
                this.m_name = m_name;
            }

            /**
             * Returns the stored list reference itself, so null if never set.
             */
            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public void setFlow(List<String> flow) {
                this.flow = flow;
            }

            public List<String> getFlow() {
                return flow;
            }

            public String getBooknum() {
                return booknum;
            }

            public void setBooknum(String booknum) {
                this.booknum = booknum;
            }

            public long getRedTicket() {
                return redTicket;
            }

            public void setRedTicket(long redTicket) {
                this.redTicket = redTicket;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getBid() {
                return bid;
            }

            public void setBid(String bid) {
                this.bid = bid;
            }

            public String getCatename() {
                return catename;
            }

            public void setCatename(String catename) {
                this.catename = catename;
            }

            public String getAuthor() {
                return  "";
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCharnum() {
                return charnum;
            }

            public void setCharnum(String charnum) {
                this.charnum = charnum;
            }

            public String getClassname() {
                return classname;
            }

            public void setClassname(String classname) {
                this.classname = classname;
            }

            public String getSmallclassname() {
                return smallclassname;
            }

            public void setSmallclassname(String smallclassname) {
                this.smallclassname = smallclassname;
            }

            public String getSubclassname() {
                return subclassname;
            }

            public void setSubclassname(String subclassname) {
                this.subclassname = subclassname;
            }

            public String getSmallsubclassname() {
                return smallsubclassname;
            }

            public void setSmallsubclassname(String smallsubclassname) {
                this.smallsubclassname = smallsubclassname;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getClassid() {
                return classid;
            }

            public void setClassid(int classid) {
                this.classid = classid;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPinyin() {
                return pinyin;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getSmalltitle() {
                return smalltitle;
            }

            public void setSmalltitle(String smalltitle) {
                this.smalltitle = smalltitle;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
