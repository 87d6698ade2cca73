/*
 * Holds a response made of a status code, a message and a list of book records, each record being
 * a DataBean of plain properties. The code only stores values. Every getter returns its field as
 * it is, and every setter overwrites it with no checks, parsing or derived values. Most record
 * properties are String, three are int and tagsary is a List of String, so any numeric use of a
 * String property needs conversion by the caller. No call order is needed. A newly built object
 * holds null in each reference field and 0 in each int field until a setter or a mapper fills it.
 */
package com.syritix.entity;

import java.util.List;

public class AuthorOtherBook {

    /**
     * Primitive int, so an object whose status was never set reports 0. That value cannot be told
     * apart from a status that was explicitly 0.
     */
    private int status;
    /**
     * Stays null until setMessage is called; nothing here substitutes an empty string.
     */
    private String message;
    /**
     * Null until setData is called. A null list and an empty list are different states, and a
     * caller that iterates must check for null first.
     */
    private List<DataBean> data;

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

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * the result changes this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null clears the data back to the unset state.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so a DataBean can be created on its own with new
     * AuthorOtherBook.DataBean(), with no enclosing AuthorOtherBook instance needed.
     */
    public static class DataBean {

        /**
         * Held as a String, so two ids must be compared with equals rather than ==. An unset bid
         * is null, and calling equals on it throws NullPointerException.
         */
        private String bid;
        private String intro;
        private String classid;
        private String classid2;
        private String smallclassname;
        private String subclassname;
        private String smallsubclassname;
        private String author;
        private String authorid;
        private String shouquaninfo;
        private String charnum;
        private String salenum;
        private String note;
        private String viptime;
        private String publishstatus;
        private String tags;
        private String keywords;
        /**
         * total_flower, week_flower and month_flower form a total/week/month triple of Strings.
         * Nothing here keeps them consistent with each other; each is stored exactly as set.
         */
        private String total_flower;
        private String week_flower;
        private String month_flower;
        /**
         * Another total/week/month triple of Strings. Parsing one for arithmetic works only on
         * digit text: Integer.parseInt("120") gives 120, while a null or non-digit value makes
         * parseInt throw NumberFormatException.
         */
        private String total_hit;
        private String week_hit;
        private String month_hit;
        /**
         * The fav triple has a fourth member, totalvip_fav, with only a total and no week or month
         * counterpart. All four are independent Strings.
         */
        private String total_fav;
        private String week_fav;
        private String month_fav;
        private String totalvip_fav;
        /**
         * The zhuan fields follow the same total/week/month pattern as the flower, hit and fav
         * groups, each a separate String with no cross-checks.
         */
        private String total_zhuan;
        private String week_zhuan;
        private String month_zhuan;
        /**
         * star is held apart from star1 through star5 as six separate Strings. No code here sums
         * or averages them into star. total_starnum, declared further down, is an int and is not
         * derived from these either.
         */
        private String star;
        private String star1;
        private String star2;
        private String star3;
        private String star4;
        private String star5;
        /**
         * last_updatetime, last_updatechpid, last_updatechptitle and last_updatejuanid come as a
         * set of four. The last_vipupdate fields below mirror them with the same four suffixes.
         * The two sets are stored independently, so updating one leaves the other unchanged.
         */
        private String last_updatetime;
        private String last_updatechpid;
        private String last_updatechptitle;
        private String last_updatejuanid;
        private String last_vipupdatetime;
        private String last_vipupdatechpid;
        private String last_vipupdatejuanid;
        private String last_vipupdatechptitle;
        private String booktype;
        private String wanjie_time;
        private String sourceid;
        private String copyright;
        private String bianjiid;
        private String systag;
        private String tagzhcode;
        /**
         * lastday, lastweek and lastmonth sale figures are three separate Strings beside salenum.
         * None of them is computed from the others in this class.
         */
        private String lastday_salenum;
        private String lastweek_salenum;
        private String lastmonth_salenum;
        /**
         * The pro fields are ordered total, month, week here, unlike the total, week, month order
         * of the other groups. Only the declaration order differs; each has its own accessor pair.
         */
        private String total_pro;
        private String month_pro;
        private String week_pro;
        private String ipcount;
        private String tj_name;
        private String catename;
        /**
         * alllast_updatetime is a separate String from last_updatetime and last_vipupdatetime, and
         * no code here derives it from either of them.
         */
        private String alllast_updatetime;
        /**
         * isvip, isqianyue and total_starnum are the only int properties of the record. An absent
         * value reads as 0, while an absent String property reads as null.
         */
        private int isvip;
        private int isqianyue;
        private int total_starnum;
        private String sex_flag;
        /**
         * bigbookface, midbookface, smabookface and cover are four independent Strings. No method
         * here picks one of them or falls back from one to another, so a caller wanting a fallback
         * must code it itself.
         */
        private String bigbookface;
        private String midbookface;
        private String smabookface;
        private String cover;
        /**
         * tagsary is a List of String kept apart from the single String tags above. Setting one
         * does not split or join into the other, so they can disagree.
         */
        private List<String> tagsary;
        private String imgstatus;


        /**
         * classname through firstchar form a second block of String properties with the same plain
         * accessor pattern as the fields above.
         */
        private String classname;
        private String redticket;
        private String recbookids;
        private String lzinfo;
        private String posttime;
        private String firstchar;

        /**
         * Returns the raw id text unchanged; null when unset.
         */
        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }


        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        /**
         * classid and classid2 are separate properties with separate accessors; neither getter
         * falls back to the other.
         */
        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassid2() {
            return classid2;
        }

        public void setClassid2(String classid2) {
            this.classid2 = classid2;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPosttime() {
            return posttime;
        }

        public void setPosttime(String posttime) {
            this.posttime = posttime;
        }

        public String getFirstchar() {
            return firstchar;
        }

        public void setFirstchar(String firstchar) {
            this.firstchar = firstchar;
        }

        public String getLzinfo() {
            return lzinfo;
        }

        public void setLzinfo(String lzinfo) {
            this.lzinfo = lzinfo;
        }

        public String getAuthorid() {
            return authorid;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public String getShouquaninfo() {
            return shouquaninfo;
        }

        public void setShouquaninfo(String shouquaninfo) {
            this.shouquaninfo = shouquaninfo;
        }

        public String getCharnum() {
            return charnum;
        }

        public void setCharnum(String charnum) {
            this.charnum = charnum;
        }

        public String getSalenum() {
            return salenum;
        }

        public void setSalenum(String salenum) {
            this.salenum = salenum;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getViptime() {
            return viptime;
        }

        public void setViptime(String viptime) {
            this.viptime = viptime;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public void setPublishstatus(String publishstatus) {
            this.publishstatus = publishstatus;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        /**
         * The accessor names keep the field's underscore, so getTotal_flower and setTotal_flower
         * define a bean property named total_flower. Name-based tools such as JavaBeans
         * introspection see it under that name.
         */
        public String getTotal_flower() {
            return total_flower;
        }

        public void setTotal_flower(String total_flower) {
            this.total_flower = total_flower;
        }

        public String getWeek_flower() {
            return week_flower;
        }

        public void setWeek_flower(String week_flower) {
            this.week_flower = week_flower;
        }

        public String getMonth_flower() {
            return month_flower;
        }

        public void setMonth_flower(String month_flower) {
            this.month_flower = month_flower;
        }

        public String getTotal_hit() {
            return total_hit;
        }

        public void setTotal_hit(String total_hit) {
            this.total_hit = total_hit;
        }

        public String getWeek_hit() {
            return week_hit;
        }

        public void setWeek_hit(String week_hit) {
            this.week_hit = week_hit;
        }

        public String getMonth_hit() {
            return month_hit;
        }

        public void setMonth_hit(String month_hit) {
            this.month_hit = month_hit;
        }

        public String getTotal_fav() {
            return total_fav;
        }

        public void setTotal_fav(String total_fav) {
            this.total_fav = total_fav;
        }

        public String getWeek_fav() {
            return week_fav;
        }

        public void setWeek_fav(String week_fav) {
            this.week_fav = week_fav;
        }

        public String getMonth_fav() {
            return month_fav;
        }

        public void setMonth_fav(String month_fav) {
            this.month_fav = month_fav;
        }

        public String getTotalvip_fav() {
            return totalvip_fav;
        }

        public void setTotalvip_fav(String totalvip_fav) {
            this.totalvip_fav = totalvip_fav;
        }

        public String getTotal_zhuan() {
            return total_zhuan;
        }

        public void setTotal_zhuan(String total_zhuan) {
            this.total_zhuan = total_zhuan;
        }

        public String getWeek_zhuan() {
            return week_zhuan;
        }

        public void setWeek_zhuan(String week_zhuan) {
            this.week_zhuan = week_zhuan;
        }

        public String getMonth_zhuan() {
            return month_zhuan;
        }

        public void setMonth_zhuan(String month_zhuan) {
            this.month_zhuan = month_zhuan;
        }

        /**
         * Returns the star text as stored, with no numeric conversion or range check.
         */
        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getStar1() {
            return star1;
        }

        public void setStar1(String star1) {
            this.star1 = star1;
        }

        public String getStar2() {
            return star2;
        }

        public void setStar2(String star2) {
            this.star2 = star2;
        }

        public String getStar3() {
            return star3;
        }

        public void setStar3(String star3) {
            this.star3 = star3;
        }

        public String getStar4() {
            return star4;
        }

        public void setStar4(String star4) {
            this.star4 = star4;
        }

        public String getStar5() {
            return star5;
        }

        public void setStar5(String star5) {
            this.star5 = star5;
        }

        public String getLast_updatetime() {
            return last_updatetime;
        }

        public void setLast_updatetime(String last_updatetime) {
            this.last_updatetime = last_updatetime;
        }

        public String getLast_updatechpid() {
            return last_updatechpid;
        }

        public void setLast_updatechpid(String last_updatechpid) {
            this.last_updatechpid = last_updatechpid;
        }

        public String getLast_updatechptitle() {
            return last_updatechptitle;
        }

        public void setLast_updatechptitle(String last_updatechptitle) {
            this.last_updatechptitle = last_updatechptitle;
        }

        public String getLast_updatejuanid() {
            return last_updatejuanid;
        }

        public void setLast_updatejuanid(String last_updatejuanid) {
            this.last_updatejuanid = last_updatejuanid;
        }

        public String getLast_vipupdatetime() {
            return last_vipupdatetime;
        }

        public void setLast_vipupdatetime(String last_vipupdatetime) {
            this.last_vipupdatetime = last_vipupdatetime;
        }

        public String getLast_vipupdatechpid() {
            return last_vipupdatechpid;
        }

        public void setLast_vipupdatechpid(String last_vipupdatechpid) {
            this.last_vipupdatechpid = last_vipupdatechpid;
        }

        public String getLast_vipupdatejuanid() {
            return last_vipupdatejuanid;
        }

        public void setLast_vipupdatejuanid(String last_vipupdatejuanid) {
            this.last_vipupdatejuanid = last_vipupdatejuanid;
        }

        public String getLast_vipupdatechptitle() {
            return last_vipupdatechptitle;
        }

        public void setLast_vipupdatechptitle(String last_vipupdatechptitle) {
            this.last_vipupdatechptitle = last_vipupdatechptitle;
        }

        public String getTagzhcode() {
            return tagzhcode;
        }

        public void setTagzhcode(String tagzhcode) {
            this.tagzhcode = tagzhcode;
        }

        public String getImgstatus() {
            return imgstatus;
        }

        public void setImgstatus(String imgstatus) {
            this.imgstatus = imgstatus;
        }

        public String getRedticket() {
            return redticket;
        }

        public void setRedticket(String redticket) {
            this.redticket = redticket;
        }

        public String getRecbookids() {
            return recbookids;
        }

        public void setRecbookids(String recbookids) {
            this.recbookids = recbookids;
        }


        public String getBooktype() {
            return booktype;
        }

        public void setBooktype(String booktype) {
            this.booktype = booktype;
        }

        public String getWanjie_time() {
            return wanjie_time;
        }

        public void setWanjie_time(String wanjie_time) {
            this.wanjie_time = wanjie_time;
        }

        public String getSourceid() {
            return sourceid;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public String getCopyright() {
            return copyright;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public String getBianjiid() {
            return bianjiid;
        }

        public void setBianjiid(String bianjiid) {
            this.bianjiid = bianjiid;
        }

        public String getSystag() {
            return systag;
        }

        public void setSystag(String systag) {
            this.systag = systag;
        }

        public String getLastday_salenum() {
            return lastday_salenum;
        }

        public void setLastday_salenum(String lastday_salenum) {
            this.lastday_salenum = lastday_salenum;
        }

        public String getLastweek_salenum() {
            return lastweek_salenum;
        }

        public void setLastweek_salenum(String lastweek_salenum) {
            this.lastweek_salenum = lastweek_salenum;
        }

        public String getLastmonth_salenum() {
            return lastmonth_salenum;
        }

        public void setLastmonth_salenum(String lastmonth_salenum) {
            this.lastmonth_salenum = lastmonth_salenum;
        }

        public String getTotal_pro() {
            return total_pro;
        }

        public void setTotal_pro(String total_pro) {
            this.total_pro = total_pro;
        }

        public String getMonth_pro() {
            return month_pro;
        }

        public void setMonth_pro(String month_pro) {
            this.month_pro = month_pro;
        }

        public String getWeek_pro() {
            return week_pro;
        }

        public void setWeek_pro(String week_pro) {
            this.week_pro = week_pro;
        }

        public String getIpcount() {
            return ipcount;
        }

        public void setIpcount(String ipcount) {
            this.ipcount = ipcount;
        }

        public String getTj_name() {
            return tj_name;
        }

        public void setTj_name(String tj_name) {
            this.tj_name = tj_name;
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


        public String getAlllast_updatetime() {
            return alllast_updatetime;
        }

        public void setAlllast_updatetime(String alllast_updatetime) {
            this.alllast_updatetime = alllast_updatetime;
        }

        /**
         * Returns the raw int, with no mapping to a boolean. Any nonzero value, not only 1, comes
         * back as given.
         */
        public int getIsvip() {
            return isvip;
        }

        public void setIsvip(int isvip) {
            this.isvip = isvip;
        }

        public int getIsqianyue() {
            return isqianyue;
        }

        public void setIsqianyue(int isqianyue) {
            this.isqianyue = isqianyue;
        }

        /**
         * The only int among the star-related properties. Unlike star through star5, it can be
         * used in arithmetic directly and is 0 when unset.
         */
        public int getTotal_starnum() {
            return total_starnum;
        }

        public void setTotal_starnum(int total_starnum) {
            this.total_starnum = total_starnum;
        }

        public String getSex_flag() {
            return sex_flag;
        }

        public void setSex_flag(String sex_flag) {
            this.sex_flag = sex_flag;
        }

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
         * Returns the stored list reference, so changes made through it alter this record. The
         * result is null when no list was set.
         */
        public List<String> getTagsary() {
            return tagsary;
        }

        /**
         * Stores the given list reference without copying; null is accepted and leaves getTagsary
         * returning null.
         */
        public void setTagsary(List<String> tagsary) {
            this.tagsary = tagsary;
        }
     }
}
