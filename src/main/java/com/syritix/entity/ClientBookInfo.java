/*
 * Holds one book's details as a mutable bean: identifiers, text, counters, image fields, update
 * markers, and two lists of entries typed by the nested static classes at the end. Every method is
 * a plain getter or setter, so no method computes, checks or links one field to another. Callers
 * must keep related fields consistent themselves. Most counters are kept as Strings, while a few
 * flags and totals are ints, and the nested classes are built and filled the same way as the outer
 * one.
 */
package com.syritix.entity;

import java.util.List;

/**
 * A new instance has every String and List field null and every int or long field 0, so readers
 * must handle null before parsing or iterating.
 */
public class ClientBookInfo {

    /**
     * Returns 0 until setStatus is called, because the field is a primitive with no initializer;
     * an unset status cannot be told apart from an explicit 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getChpid() {
        return chpid;
    }

    public void setChpid(String chpid) {
        this.chpid = chpid;
    }

    /**
     * The underscore in the accessor name follows the field name, so bean-style introspection
     * reports this property as share_times; renaming either accessor changes that property name.
     */
    public int getShare_times() {
        return share_times;
    }

    public void setShare_times(int share_times) {
        this.share_times = share_times;
    }


    /**
     * IsVipBook is a separate field from isvip further down, and the two are never synced, so
     * setting one leaves the other unchanged.
     */
    public int getIsVipBook() {
        return IsVipBook;
    }

    public void setIsVipBook(int isVipBook) {
        IsVipBook = isVipBook;
    }

    private int IsVipBook;
    private int status;
    private int share_times;
    private String chpid;
    //聚合小说id
    private String juheid;
    //聚合小说分类
    private String juheclassname;
    //关注用户排名第一的名称
    private String top_fensinickname;
    //关注用户排名第一的头像URL
    private String top_fensifaceurl;
    //关注用户排名第一的所在组名称
    private String top_fensigroupname;
    /**
     * authorid and author are separate Strings; setting one neither looks up nor changes the
     * other.
     */
    private String authorid;
    private String shouquaninfo;
    /**
     * The id is a String, so two ids must be compared with equals rather than ==.
     */
    private String bid;
    private String intro;
    private String catename;
    /**
     * classid and classid2 are both Strings, with no link between them or to catename.
     */
    private String classid;
    private String classid2;
    private String author;
    private String posttime;
    private String firstchar;
    private String lzinfo;
    /**
     * charnum, salenum and the later flower, hit, fav and zhuan counters are all Strings. Any sum
     * or comparison therefore needs parsing, and a null or non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    private String charnum;
    private String salenum;
    private String note;
    private String viptime;
    private String publishstatus;
    /**
     * tags is a single String while tagsary further down is a List; nothing in this class derives
     * one from the other, so both must be set if both are read.
     */
    private String tags;
    private String keywords;
    private String total_flower;
    private String week_flower;
    private String month_flower;
    private String total_hit;
    private String week_hit;
    private String month_hit;
    private String total_fav;
    private String week_fav;
    private String month_fav;
    private String totalvip_fav;
    private String total_zhuan;
    private String week_zhuan;
    private String month_zhuan;
    /**
     * star and star1 to star5 are independent Strings that no method sums or averages, and the int
     * total_starnum is kept apart from them.
     */
    private String star;
    private String star1;
    private String star2;
    private String star3;
    private String star4;
    private String star5;
    /**
     * last_updatetime, last_vipupdatetime and alllast_updatetime are three independent fields;
     * updating one updates neither of the others, and the matching chapter id, title and juanid
     * fields are set separately too.
     */
    private String last_updatetime;
    private String last_updatechpid;
    private String last_updatechptitle;
    private String last_updatejuanid;
    private String last_vipupdatetime;
    private String last_vipupdatechpid;
    private String last_vipupdatejuanid;
    private String last_vipupdatechptitle;
    private String tagzhcode;
    private String imgstatus;
    private String redticket;
    private String recbookids;
    private String booktype;
    private String wanjie_time;
    private String sourceid;
    private String copyright;
    private String bianjiid;
    private String systag;
    /**
     * The day, week and month sale fields are separate values from salenum; nothing here keeps
     * them consistent with it or with each other.
     */
    private String lastday_salenum;
    private String lastweek_salenum;
    private String lastmonth_salenum;
    /**
     * total_pro, month_pro and week_pro follow the same pattern as the other counters: Strings,
     * null until set, with no check that the week value stays at or below the month or total
     * value.
     */
    private String total_pro;
    private String month_pro;
    private String week_pro;
    private String ipcount;
    private String tj_name;

    /**
     * The four class name fields sit beside classid and classid2 but are not derived from them, so
     * changing an id leaves the names as they were.
     */
    private String classname;
    private String smallclassname;
    private String subclassname;
    private String smallsubclassname;

    private String alllast_updatetime;
    /**
     * isvip, isqianyue and total_starnum are ints and read as 0 when never set.
     */
    private int isvip;
    private int isqianyue;
    private int total_starnum;
    //1==男生  2==女生
    private String sex_flag;

    public String getBigbookface() {
        return bigbookface;
    }

    public void setBigbookface(String bigbookface) {
        this.bigbookface = bigbookface;
    }

    public String getMidbookface() {
        return midbookface;
    }

    public void setMidbookface(String midbookface) {
        this.midbookface = midbookface;
    }

    public String getSmabookface() {
        return smabookface;
    }

    public void setSmabookface(String smabookface) {
        this.smabookface = smabookface;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The three face fields and cover are stored separately. No getter falls back from one to
     * another, so an unset one returns null even when another is set.
     */
    private String bigbookface;
    private String midbookface;
    private String smabookface;
    private String cover;
    private String total_redticket;
    /**
     * total_fensi is an int while total_redticket and total_comment beside it are Strings, so the
     * three totals need different handling when compared or summed.
     */
    private int total_fensi;
    private String total_comment;

    public String getTotal_redticket() {
        return total_redticket;
    }

    public void setTotal_redticket(String total_redticket) {
        this.total_redticket = total_redticket;
    }

    public int getTotal_fensi() {
        return total_fensi;
    }

    public void setTotal_fensi(int total_fensi) {
        this.total_fensi = total_fensi;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    /**
     * 用户等级
     */
    private String level;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this object's
     * list; the value is null until setTagsary is called.
     */
    public List<String> getTagsary() {
        return tagsary;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through getTagsary.
     */
    public void setTagsary(List<String> tagsary) {
        this.tagsary = tagsary;
    }

    //关键词
    private List<String> tagsary;

    /**
     * Like getTagsary, this hands out the stored list itself and returns null until set.
     */
    public List<ShowSectionBean> getShow_section() {
        return show_section;
    }

    public void setShow_section(List<ShowSectionBean> show_section) {
        this.show_section = show_section;
    }

    /**
     * Returns the stored action list by reference, null until setAction_section is called.
     */
    public List<ActionSectionBean> getAction_section() {
        return action_section;
    }

    public void setAction_section(List<ActionSectionBean> action_section) {
        this.action_section = action_section;
    }

    /**
     * The two section lists are independent: filling one does not fill or size the other.
     */
    private List<ShowSectionBean> show_section;
    private List<ActionSectionBean> action_section;

    /**
     * The flag is a String, so the values named in the field's comment must be compared as "1" and
     * "2", not as ints; a null flag matches neither.
     */
    public String getSex_flag() {
        return sex_flag;
    }

    public void setSex_flag(String sex_flag) {
        this.sex_flag = sex_flag;
    }

    public int getTotal_starnum() {
        return total_starnum;
    }

    public void setTotal_starnum(int total_starnum) {
        this.total_starnum = total_starnum;
    }

    public int getIsqianyue() {
        return isqianyue;
    }

    public void setIsqianyue(int isqianyue) {
        this.isqianyue = isqianyue;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public String getAlllast_updatetime() {
        return alllast_updatetime;
    }

    public void setAlllast_updatetime(String alllast_updatetime) {
        this.alllast_updatetime = alllast_updatetime;
    }

    public String getSmallsubclassname() {
        return smallsubclassname;
    }

    public void setSmallsubclassname(String smallsubclassname) {
        this.smallsubclassname = smallsubclassname;
    }

    public String getSubclassname() {
        return subclassname;
    }

    public void setSubclassname(String subclassname) {
        this.subclassname = subclassname;
    }

    public String getSmallclassname() {
        return smallclassname;
    }

    public void setSmallclassname(String smallclassname) {
        this.smallclassname = smallclassname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getTj_name() {
        return tj_name;
    }

    public void setTj_name(String tj_name) {
        this.tj_name = tj_name;
    }

    public String getIpcount() {
        return ipcount;
    }

    public void setIpcount(String ipcount) {
        this.ipcount = ipcount;
    }

    public String getWeek_pro() {
        return week_pro;
    }

    public void setWeek_pro(String week_pro) {
        this.week_pro = week_pro;
    }

    public String getMonth_pro() {
        return month_pro;
    }

    public void setMonth_pro(String month_pro) {
        this.month_pro = month_pro;
    }

    public String getTotal_pro() {
        return total_pro;
    }

    public void setTotal_pro(String total_pro) {
        this.total_pro = total_pro;
    }

    public String getLastmonth_salenum() {
        return lastmonth_salenum;
    }

    public void setLastmonth_salenum(String lastmonth_salenum) {
        this.lastmonth_salenum = lastmonth_salenum;
    }

    public String getLastweek_salenum() {
        return lastweek_salenum;
    }

    public void setLastweek_salenum(String lastweek_salenum) {
        this.lastweek_salenum = lastweek_salenum;
    }

    public String getLastday_salenum() {
        return lastday_salenum;
    }

    public void setLastday_salenum(String lastday_salenum) {
        this.lastday_salenum = lastday_salenum;
    }

    public String getSystag() {
        return systag;
    }

    public void setSystag(String systag) {
        this.systag = systag;
    }

    public String getBianjiid() {
        return bianjiid;
    }

    public void setBianjiid(String bianjiid) {
        this.bianjiid = bianjiid;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public String getSourceid() {
        return sourceid;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public String getWanjie_time() {
        return wanjie_time;
    }

    public void setWanjie_time(String wanjie_time) {
        this.wanjie_time = wanjie_time;
    }

    public String getBooktype() {
        return booktype;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }

    public String getRecbookids() {
        return recbookids;
    }

    public void setRecbookids(String recbookids) {
        this.recbookids = recbookids;
    }

    public String getRedticket() {
        return redticket;
    }

    public void setRedticket(String redticket) {
        this.redticket = redticket;
    }

    public String getImgstatus() {
        return imgstatus;
    }

    public void setImgstatus(String imgstatus) {
        this.imgstatus = imgstatus;
    }

    public String getTagzhcode() {
        return tagzhcode;
    }

    public void setTagzhcode(String tagzhcode) {
        this.tagzhcode = tagzhcode;
    }

    public String getLast_vipupdatechptitle() {
        return last_vipupdatechptitle;
    }

    public void setLast_vipupdatechptitle(String last_vipupdatechptitle) {
        this.last_vipupdatechptitle = last_vipupdatechptitle;
    }

    public String getLast_vipupdatejuanid() {
        return last_vipupdatejuanid;
    }

    public void setLast_vipupdatejuanid(String last_vipupdatejuanid) {
        this.last_vipupdatejuanid = last_vipupdatejuanid;
    }

    public String getLast_vipupdatechpid() {
        return last_vipupdatechpid;
    }

    public void setLast_vipupdatechpid(String last_vipupdatechpid) {
        this.last_vipupdatechpid = last_vipupdatechpid;
    }

    public String getLast_vipupdatetime() {
        return last_vipupdatetime;
    }

    public void setLast_vipupdatetime(String last_vipupdatetime) {
        this.last_vipupdatetime = last_vipupdatetime;
    }

    public String getLast_updatejuanid() {
        return last_updatejuanid;
    }

    public void setLast_updatejuanid(String last_updatejuanid) {
        this.last_updatejuanid = last_updatejuanid;
    }

    public String getLast_updatechptitle() {
        return last_updatechptitle;
    }

    public void setLast_updatechptitle(String last_updatechptitle) {
        this.last_updatechptitle = last_updatechptitle;
    }

    public String getLast_updatechpid() {
        return last_updatechpid;
    }

    public void setLast_updatechpid(String last_updatechpid) {
        this.last_updatechpid = last_updatechpid;
    }

    public String getLast_updatetime() {
        return last_updatetime;
    }

    public void setLast_updatetime(String last_updatetime) {
        this.last_updatetime = last_updatetime;
    }

    public String getStar5() {
        return star5;
    }

    public void setStar5(String star5) {
        this.star5 = star5;
    }

    public String getStar4() {
        return star4;
    }

    public void setStar4(String star4) {
        this.star4 = star4;
    }

    public String getStar3() {
        return star3;
    }

    public void setStar3(String star3) {
        this.star3 = star3;
    }

    public String getStar2() {
        return star2;
    }

    public void setStar2(String star2) {
        this.star2 = star2;
    }

    public String getStar1() {
        return star1;
    }

    public void setStar1(String star1) {
        this.star1 = star1;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getMonth_zhuan() {
        return month_zhuan;
    }

    public void setMonth_zhuan(String month_zhuan) {
        this.month_zhuan = month_zhuan;
    }

    public String getWeek_zhuan() {
        return week_zhuan;
    }

    public void setWeek_zhuan(String week_zhuan) {
        this.week_zhuan = week_zhuan;
    }

    public String getTotal_zhuan() {
        return total_zhuan;
    }

    public void setTotal_zhuan(String total_zhuan) {
        this.total_zhuan = total_zhuan;
    }

    public String getTotalvip_fav() {
        return totalvip_fav;
    }

    public void setTotalvip_fav(String totalvip_fav) {
        this.totalvip_fav = totalvip_fav;
    }

    public String getMonth_fav() {
        return month_fav;
    }

    public void setMonth_fav(String month_fav) {
        this.month_fav = month_fav;
    }

    public String getWeek_fav() {
        return week_fav;
    }

    public void setWeek_fav(String week_fav) {
        this.week_fav = week_fav;
    }

    public String getTotal_fav() {
        return total_fav;
    }

    public void setTotal_fav(String total_fav) {
        this.total_fav = total_fav;
    }

    public String getMonth_hit() {
        return month_hit;
    }

    public void setMonth_hit(String month_hit) {
        this.month_hit = month_hit;
    }

    public String getWeek_hit() {
        return week_hit;
    }

    public void setWeek_hit(String week_hit) {
        this.week_hit = week_hit;
    }

    public String getTotal_hit() {
        return total_hit;
    }

    public void setTotal_hit(String total_hit) {
        this.total_hit = total_hit;
    }

    public String getMonth_flower() {
        return month_flower;
    }

    public void setMonth_flower(String month_flower) {
        this.month_flower = month_flower;
    }

    public String getWeek_flower() {
        return week_flower;
    }

    public void setWeek_flower(String week_flower) {
        this.week_flower = week_flower;
    }

    public String getTotal_flower() {
        return total_flower;
    }

    public void setTotal_flower(String total_flower) {
        this.total_flower = total_flower;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPublishstatus() {
        return publishstatus;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public String getViptime() {
        return viptime;
    }

    public void setViptime(String viptime) {
        this.viptime = viptime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getCharnum() {
        return charnum;
    }

    public void setCharnum(String charnum) {
        this.charnum = charnum;
    }

    public String getShouquaninfo() {
        return shouquaninfo;
    }

    public void setShouquaninfo(String shouquaninfo) {
        this.shouquaninfo = shouquaninfo;
    }

    public String getLzinfo() {
        return lzinfo;
    }

    public void setLzinfo(String lzinfo) {
        this.lzinfo = lzinfo;
    }

    public String getFirstchar() {
        return firstchar;
    }

    public void setFirstchar(String firstchar) {
        this.firstchar = firstchar;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getClassid2() {
        return classid2;
    }

    public void setClassid2(String classid2) {
        this.classid2 = classid2;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    /**
     * The three top_fensi fields are set one by one, and nothing ensures they describe the same
     * user, so a partial update can mix values from different users.
     */
    public String getTop_fensinickname() {
        return top_fensinickname;
    }

    public void setTop_fensinickname(String top_fensinickname) {
        this.top_fensinickname = top_fensinickname;
    }

    public String getTop_fensifaceurl() {
        return top_fensifaceurl;
    }

    public void setTop_fensifaceurl(String top_fensifaceurl) {
        this.top_fensifaceurl = top_fensifaceurl;
    }

    public String getTop_fensigroupname() {
        return top_fensigroupname;
    }

    public void setTop_fensigroupname(String top_fensigroupname) {
        this.top_fensigroupname = top_fensigroupname;
    }

    public String getJuheclassname() {
        return juheclassname;
    }

    public void setJuheclassname(String juheclassname) {
        this.juheclassname = juheclassname;
    }

    public String getJuheid() {
        return juheid;
    }

    public void setJuheid(String juheid) {
        this.juheid = juheid;
    }

    /**
     * Being static, entries can be created without a ClientBookInfo instance; all five fields are
     * Strings that start null and are never checked or interpreted here.
     */
    public static class ActionSectionBean {

        private String flag;
        private String title;
        private String icon;
        private String action;
        private String target;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }

    /**
     * Also static. number is a long and reads as 0 when unset, while flag, title, title_first and
     * color stay null.
     */
    public static class ShowSectionBean {

        private String flag;
        private String title;
        private String title_first;
        private long number;
        private String color;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_first() {
            return title_first;
        }

        public void setTitle_first(String title_first) {
            this.title_first = title_first;
        }

        public long getNumber() {
            return number;
        }

        /**
         * Accepts any long, negatives included; no range is enforced.
         */
        public void setNumber(long number) {
            this.number = number;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
