/*
 * Holds a mutable tree of configuration values. A root Advertises object carries a status, a
 * message, a few int flags, a uid, a version string, one DataBean and one exit_app_set, and
 * DataBean in turn groups many small holder objects. Each holder is a plain class of String
 * identifiers and int values, reached only through getters and setters. No method computes, checks
 * or converts anything: every getter returns what its setter last stored, or the Java default (0,
 * false or null) if nothing was stored. Callers read the tree through chained getters such as
 * getData().getReader_banner().getMopubid(), so any step can yield null and must be checked before
 * the next call.
 */
package com.syritix.entity;

import java.util.Map;

/**
 * Root of the tree. No constructor is declared, so Java supplies a public no-argument one and
 * every field starts at its default. Nothing overrides equals or hashCode, so two instances
 * holding identical values still compare unequal with equals; compare field by field if content
 * equality matters. Nothing is synchronized, so threads that share one instance must coordinate
 * writes and reads themselves.
 */
public class Advertises {
    /**
     * A plain int that defaults to 0. Nothing here defines which codes exist, so an object whose
     * status was never set cannot be told apart from one that was explicitly set to 0.
     */
    private int status;
    /**
     * Null until setMessage is called; the setter stores whatever reference it receives, null
     * included.
     */
    private String message;
    /**
     * Kept as an int rather than a boolean, so its accessors are getIsAdVip and setIsAdVip, not
     * isAdVip. Any int value is accepted, and callers that test it must decide for themselves what
     * non-zero values mean.
     */
    private int isAdVip;
    /**
     * Same int-as-flag shape as isAdVip: defaults to 0 and accepts any int without a check.
     */
    private int isShowSubscribe;
    /**
     * A primitive int, so it can never be null; it reads as 0 when unset and cannot hold a value
     * above 2147483647.
     */
    private int uid;
    /**
     * The single DataBean under this root. It stays null until setData runs, so
     * getData().anything() throws NullPointerException on an object that was never filled.
     */
    private DataBean data;
    /**
     * Stored as a String, not a number. If two versions are compared with String.compareTo, the
     * comparison is character by character: "10".compareTo("9") is negative because '1' sorts
     * before '9', so numeric order must be handled by the caller.
     */
    private String offline_ver;
    /**
     * The field and its nested type share the name exit_app_set. Java keeps field names and type
     * names apart, so the declaration compiles, but readers must tell from context which one a
     * given use means.
     */
    private exit_app_set exit_app_set;

    /**
     * Follows the get prefix used for every int flag in this class; there is no is-style accessor
     * for it.
     */
    public int getIsShowSubscribe() {
        return isShowSubscribe;
    }

    public void setIsShowSubscribe(int isShowSubscribe) {
        this.isShowSubscribe = isShowSubscribe;
    }

    /**
     * Returns the stored version String as is, possibly null; no parsing or trimming happens here.
     */
    public String getOffline_ver() {
        return offline_ver;
    }

    public void setOffline_ver(String offline_ver) {
        this.offline_ver = offline_ver;
    }

    /**
     * Returns the raw status int; nothing here maps it to a meaning or throws on unknown codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference, which is null when no message was set.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the raw int, so a caller that wants a boolean has to compare it against a value
     * itself.
     */
    public int getIsAdVip() {
        return isAdVip;
    }

    public void setIsAdVip(int isAdVip) {
        this.isAdVip = isAdVip;
    }

    /**
     * Returns 0 for a root whose uid was never set, the same as for an explicit 0.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Returns the same DataBean instance that was stored, not a copy, so changes made through the
     * returned object are seen by every other holder of this root.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole DataBean at once; the previous instance is dropped from this root but
     * stays valid for any code that still holds it.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Uses the fully qualified name so the return type plainly means the nested class, not the
     * field of the same simple name.
     */
    public com.syritix.entity.Advertises.exit_app_set getExit_app_set() {
        return exit_app_set;
    }

    /**
     * Takes the nested type by its qualified name for the same reason as the getter; passing null
     * clears the field.
     */
    public void setExit_app_set(com.syritix.entity.Advertises.exit_app_set exit_app_set) {
        this.exit_app_set = exit_app_set;
    }

    /**
     * Static nested class, so an instance needs no enclosing Advertises and can be built with new
     * Advertises.DataBean(). It holds int counters and switches, one Map, one String and many
     * references to other holder classes. Several of those references share a type:
     * unlockfullscreen and taskcenterrewardvideo are both UnlockfullscreenBean, and
     * bookdetail_banner and shelf_banner are both ShelfBean. Every reference field is null until
     * its setter is called.
     */
    public static class DataBean {
        /**
         * An int that defaults to 0; nothing in this class reads it or checks its range.
         */
        private int fill_chapter_number;
        private AppWallBean app_wall;
        /**
         * A single String, null by default; any splitting or URL parsing is left to the caller.
         */
        private String link_urls;
        /**
         * The _nan and _nv pairs here and below are independent ints. Setting one member of a pair
         * leaves the other untouched, so both must be filled when both are needed.
         */
        private int readeredchapternum_nan;
        private int readeredchapternum_nv;
        private int unlockchapternum_nan;
        private int unlockchapternum_nv;
        /**
         * Plain int counters, 0 by default; no code here increments or caps them.
         */
        private int startrewardvideonum;
        private int videounlocknum;
        /**
         * The lower-case type names here and in index_icon and taskcenter_fullscreen refer to
         * static classes declared directly in Advertises, which are in scope inside DataBean.
         */
        private bookdetail_fullscreenBean bookdetail_fullscreen;
        private taskcenter_fullscreenBean taskcenter_fullscreen;
        private UnlockfullscreenBean unlockfullscreen;
        private UnlockrewardvideoBean unlockrewardvideo;
        /**
         * Declared with the same type as unlockfullscreen, so one instance may be assigned to both
         * fields; in that case a change through either getter is seen through the other.
         */
        private UnlockfullscreenBean taskcenterrewardvideo;
        private BookstoreBoyBean bookstore_boy;
        private BookstoreGirlBean bookstore_girl;
        /**
         * Typed as BookdetailBean, the same class used by book_detail_adid.
         */
        private BookdetailBean bookdetail;
        /**
         * Uses ShelfBean, the same type as shelf_banner, so code written for one can read the
         * other unchanged.
         */
        private ShelfBean bookdetail_banner;
        private TaskCenterBean taskcenter;
        /**
         * TaskcenterBackBean is declared in Advertises rather than inside DataBean; it is visible
         * here because both are members of the same enclosing class.
         */
        private TaskcenterBackBean taskcenter_back;
        /**
         * Holds a reference to whatever Map the setter received. It is null by default, and its
         * keys and values are not checked here.
         */
        private Map<String, String> message_tips;
        private BookdetailBean book_detail_adid;
        /**
         * This and the four *_ad_number ints below are independent counters that default to 0;
         * nothing here relates them to one another.
         */
        private int fill_page_number;
        private FullPageBean full_page;
        private FullPageBackBean full_page_back;
        private ShelfBean shelf_banner;
        private ClassBean class_page;
        private int ad_page_number;
        private int adview_ad_number;
        private int gdt_ad_number;
        private int today_ad_number;
        private ReaderBean reader_banner;
        /**
         * Typed as VideoBean, which mixes display text fields with int settings.
         */
        private VideoBean reader_video;
        private WebVideoBean web_video;
        private ReaderpageBean readerpage;
        private WebBean web;
        private PersonBean person;
        private InformationflowBean informationflow;
        private ReadingOneBean reading_one;
        private ShelfNaBean shelf_na;
        private StoreInformationflowBean store_informationflow;
        private ReadingBean reading;
        private StoreBannerBean store_banner;
        /**
         * An int switch, not a boolean, defaulting to 0; any int is stored as given.
         */
        private int show_ad_switch;
        private BookshelfBean bookshelf;
        /**
         * The four ratio holders below are separate types. SpRetioBean and OtherRetioBean have
         * identical fields but are not interchangeable, so moving values between them means
         * copying each field.
         */
        private SpRetioBean sp_retio;
        private RetioBean retio;
        private OtherRetioBean other_retio;
        private ReadpageRetioBean readpage_retio;
        /**
         * These three switch holders have the same two int fields, notvip and vip, but are
         * distinct types, so they cannot be assigned to one another.
         */
        private XinuserreaderswitchBean xinuserreaderswitch;
        private LaouserreaderswitchBean laouserreaderswitch;
        private ReaderswitchBean readerswitch;
        /**
         * Typed as ChayeBean, the only holder in this file with a boolean field.
         */
        private ChayeBean reader_page;
        private ChapterBean chapter_end;
        private index_iconBean index_icon;

        /**
         * Returns the stored String unchanged, or null if it was never set.
         */
        public String getLink_urls() {
            return link_urls;
        }

        public void setLink_urls(String link_urls) {
            this.link_urls = link_urls;
        }

        public int getFill_chapter_number() {
            return fill_chapter_number;
        }

        public void setFill_chapter_number(int fill_chapter_number) {
            this.fill_chapter_number = fill_chapter_number;
        }

        public int getReaderedchapternum_nan() {
            return readeredchapternum_nan;
        }

        public void setReaderedchapternum_nan(int readeredchapternum_nan) {
            this.readeredchapternum_nan = readeredchapternum_nan;
        }

        public int getReaderedchapternum_nv() {
            return readeredchapternum_nv;
        }

        public void setReaderedchapternum_nv(int readeredchapternum_nv) {
            this.readeredchapternum_nv = readeredchapternum_nv;
        }

        public int getUnlockchapternum_nan() {
            return unlockchapternum_nan;
        }

        public void setUnlockchapternum_nan(int unlockchapternum_nan) {
            this.unlockchapternum_nan = unlockchapternum_nan;
        }

        public int getUnlockchapternum_nv() {
            return unlockchapternum_nv;
        }

        public void setUnlockchapternum_nv(int unlockchapternum_nv) {
            this.unlockchapternum_nv = unlockchapternum_nv;
        }

        public int getStartrewardvideonum() {
            return startrewardvideonum;
        }

        public void setStartrewardvideonum(int startrewardvideonum) {
            this.startrewardvideonum = startrewardvideonum;
        }

        public int getVideounlocknum() {
            return videounlocknum;
        }

        public void setVideounlocknum(int videounlocknum) {
            this.videounlocknum = videounlocknum;
        }

        /**
         * Returns the shared-type UnlockfullscreenBean; see taskcenterrewardvideo for the aliasing
         * this allows.
         */
        public UnlockfullscreenBean getUnlockfullscreen() {
            return unlockfullscreen;
        }

        public void setUnlockfullscreen(UnlockfullscreenBean unlockfullscreen) {
            this.unlockfullscreen = unlockfullscreen;
        }

        public UnlockrewardvideoBean getUnlockrewardvideo() {
            return unlockrewardvideo;
        }

        public void setUnlockrewardvideo(UnlockrewardvideoBean unlockrewardvideo) {
            this.unlockrewardvideo = unlockrewardvideo;
        }

        /**
         * Returns an UnlockfullscreenBean, so a routine that reads the getters of unlockfullscreen
         * can read this object the same way.
         */
        public UnlockfullscreenBean getTaskcenterrewardvideo() {
            return taskcenterrewardvideo;
        }

        public void setTaskcenterrewardvideo(UnlockfullscreenBean taskcenterrewardvideo) {
            this.taskcenterrewardvideo = taskcenterrewardvideo;
        }

        /**
         * Returns the TaskcenterBackBean declared at the Advertises level, null until set.
         */
        public TaskcenterBackBean getTaskcenter_back() {
            return taskcenter_back;
        }

        public void setTaskcenter_back(TaskcenterBackBean taskcenter_back) {
            this.taskcenter_back = taskcenter_back;
        }

        public BookstoreBoyBean getBookstore_boy() {
            return bookstore_boy;
        }

        public void setBookstore_boy(BookstoreBoyBean bookstore_boy) {
            this.bookstore_boy = bookstore_boy;
        }

        public BookstoreGirlBean getBookstore_girl() {
            return bookstore_girl;
        }

        public void setBookstore_girl(BookstoreGirlBean bookstore_girl) {
            this.bookstore_girl = bookstore_girl;
        }

        public FullPageBackBean getFull_page_back() {
            return full_page_back;
        }

        public void setFull_page_back(FullPageBackBean full_page_back) {
            this.full_page_back = full_page_back;
        }

        public WebVideoBean getWeb_video() {
            return web_video;
        }

        public void setWeb_video(WebVideoBean web_video) {
            this.web_video = web_video;
        }

        public AppWallBean getApp_wall() {
            return app_wall;
        }

        public void setApp_wall(AppWallBean app_wall) {
            this.app_wall = app_wall;
        }

        public TaskCenterBean getTaskcenter() {
            return taskcenter;
        }

        public void setTaskcenter(TaskCenterBean taskcenter) {
            this.taskcenter = taskcenter;
        }

        public BookdetailBean getBook_detail_adid() {
            return book_detail_adid;
        }

        public void setBook_detail_adid(BookdetailBean book_detail_adid) {
            this.book_detail_adid = book_detail_adid;
        }

        /**
         * Returns the stored Map itself, not a copy. A caller that puts or removes entries through
         * it changes what every later caller of this getter sees, and a null return means the
         * setter was never called or was given null.
         */
        public Map<String, String> getMessage_tips() {
            return message_tips;
        }

        /**
         * Keeps the given Map by reference, so later changes the caller makes to that Map show up
         * here too.
         */
        public void setMessage_tips(Map<String, String> message_tips) {
            this.message_tips = message_tips;
        }

        /**
         * Returns the raw int switch; callers decide which values count as on.
         */
        public int getShow_ad_switch() {
            return show_ad_switch;
        }

        public void setShow_ad_switch(int show_ad_switch) {
            this.show_ad_switch = show_ad_switch;
        }

        public int getFill_page_number() {
            return fill_page_number;
        }

        public void setFill_page_number(int fill_page_number) {
            this.fill_page_number = fill_page_number;
        }

        public ShelfBean getShelf_banner() {
            return shelf_banner;
        }

        public void setShelf_banner(ShelfBean shelf_banner) {
            this.shelf_banner = shelf_banner;
        }

        /**
         * Returns a ShelfBean, the same type as getShelf_banner, so the two can share one reading
         * routine.
         */
        public ShelfBean getBookdetail_banner() {
            return bookdetail_banner;
        }

        public void setBookdetail_banner(ShelfBean bookdetail_banner) {
            this.bookdetail_banner = bookdetail_banner;
        }

        public ClassBean getClass_page() {
            return class_page;
        }

        public void setClass_page(ClassBean class_page) {
            this.class_page = class_page;
        }

        public int getAd_page_number() {
            return ad_page_number;
        }

        public void setAd_page_number(int ad_page_number) {
            this.ad_page_number = ad_page_number;
        }

        public int getAdview_ad_number() {
            return adview_ad_number;
        }

        public void setAdview_ad_number(int adview_ad_number) {
            this.adview_ad_number = adview_ad_number;
        }

        public int getGdt_ad_number() {
            return gdt_ad_number;
        }

        public void setGdt_ad_number(int gdt_ad_number) {
            this.gdt_ad_number = gdt_ad_number;
        }

        public int getToday_ad_number() {
            return today_ad_number;
        }

        public void setToday_ad_number(int today_ad_number) {
            this.today_ad_number = today_ad_number;
        }

        public ReaderBean getReader_banner() {
            return reader_banner;
        }

        public void setReader_banner(ReaderBean reader_banner) {
            this.reader_banner = reader_banner;
        }

        public VideoBean getReader_video() {
            return reader_video;
        }

        public void setReader_video(VideoBean reader_video) {
            this.reader_video = reader_video;
        }

        public ReaderpageBean getReaderpage() {
            return readerpage;
        }

        public void setReaderpage(ReaderpageBean readerpage) {
            this.readerpage = readerpage;
        }

        public WebBean getWeb() {
            return web;
        }

        public void setWeb(WebBean web) {
            this.web = web;
        }

        public PersonBean getPerson() {
            return person;
        }

        public void setPerson(PersonBean person) {
            this.person = person;
        }

        public InformationflowBean getInformationflow() {
            return informationflow;
        }

        public void setInformationflow(InformationflowBean informationflow) {
            this.informationflow = informationflow;
        }

        public ShelfNaBean getShelf_na() {
            return shelf_na;
        }

        public void setShelf_na(ShelfNaBean shelf_na) {
            this.shelf_na = shelf_na;
        }

        public StoreInformationflowBean getStore_informationflow() {
            return store_informationflow;
        }

        public void setStore_informationflow(StoreInformationflowBean store_informationflow) {
            this.store_informationflow = store_informationflow;
        }

        public ReadingBean getReading() {
            return reading;
        }

        public void setReading(ReadingBean reading) {
            this.reading = reading;
        }

        public StoreBannerBean getStore_banner() {
            return store_banner;
        }

        public void setStore_banner(StoreBannerBean store_banner) {
            this.store_banner = store_banner;
        }

        public ReadingOneBean getReading_one() {
            return reading_one;
        }

        public void setReading_one(ReadingOneBean reading_one) {
            this.reading_one = reading_one;
        }

        public BookshelfBean getBookshelf() {
            return bookshelf;
        }

        /**
         * Replaces the BookshelfBean reference; passing null clears it.
         */
        public void setBookshelf(BookshelfBean bookshelf) {
            this.bookshelf = bookshelf;
        }

        public RetioBean getRetio() {
            return retio;
        }

        public void setRetio(RetioBean retio) {
            this.retio = retio;
        }

        public SpRetioBean getSp_retio() {
            return sp_retio;
        }

        public void setSp_retio(SpRetioBean sp_retio) {
            this.sp_retio = sp_retio;
        }

        public OtherRetioBean getOther_retio() {
            return other_retio;
        }

        public void setOther_retio(OtherRetioBean other_retio) {
            this.other_retio = other_retio;
        }

        public ReadpageRetioBean getReadpage_retio() {
            return readpage_retio;
        }

        public void setReadpage_retio(ReadpageRetioBean readpage_retio) {
            this.readpage_retio = readpage_retio;
        }

        public XinuserreaderswitchBean getXinuserreaderswitch() {
            return xinuserreaderswitch;
        }

        public void setXinuserreaderswitch(XinuserreaderswitchBean xinuserreaderswitch) {
            this.xinuserreaderswitch = xinuserreaderswitch;
        }

        public LaouserreaderswitchBean getLaouserreaderswitch() {
            return laouserreaderswitch;
        }

        public void setLaouserreaderswitch(LaouserreaderswitchBean laouserreaderswitch) {
            this.laouserreaderswitch = laouserreaderswitch;
        }

        public ReaderswitchBean getReaderswitch() {
            return readerswitch;
        }

        public void setReaderswitch(ReaderswitchBean readerswitch) {
            this.readerswitch = readerswitch;
        }

        /**
         * Returns the ChayeBean stored under the reader_page field.
         */
        public ChayeBean getReader_page() {
            return reader_page;
        }

        public void setReader_page(ChayeBean reader_page) {
            this.reader_page = reader_page;
        }

        public ChapterBean getChapter_end() {
            return chapter_end;
        }

        public void setChapter_end(ChapterBean chapter_end) {
            this.chapter_end = chapter_end;
        }

        public FullPageBean getFull_page() {
            return full_page;
        }

        public void setFull_page(FullPageBean full_page) {
            this.full_page = full_page;
        }

        /**
         * Returns the index_iconBean declared in Advertises; null until setIndex_icon runs.
         */
        public index_iconBean getIndex_icon() {
            return index_icon;
        }

        public void setIndex_icon(index_iconBean index_icon) {
            this.index_icon = index_icon;
        }

        public bookdetail_fullscreenBean getBookdetail_fullscreen() {
            return bookdetail_fullscreen;
        }

        public void setBookdetail_fullscreen(bookdetail_fullscreenBean bookdetail_fullscreen) {
            this.bookdetail_fullscreen = bookdetail_fullscreen;
        }

        public taskcenter_fullscreenBean getTaskcenter_fullscreen() {
            return taskcenter_fullscreen;
        }

        public void setTaskcenter_fullscreen(taskcenter_fullscreenBean taskcenter_fullscreen) {
            this.taskcenter_fullscreen = taskcenter_fullscreen;
        }

        /**
         * Groups a rule_type int with String ids and int values under matching prefixes, such as
         * mopub_native with mopub_native_ad. Java pairs nothing automatically, so each id and its
         * int must be set separately.
         */
        public static class BookstoreBoyBean {
            private int rule_type;
            private String google_native;
            private String facebook_native;
            private String mopub_native;
            private String mintegral_native;
            /**
             * The name is spelled google_antive_ad and so are its accessors, getGoogle_antive_ad
             * and setGoogle_antive_ad. Code that matches fields by name, such as reflection, must
             * use exactly this spelling.
             */
            private int google_antive_ad;
            private int facebook_native_ad;
            private int mopub_native_ad;
            private int mintegral_native_ad;

            /**
             * Returns the rule_type int as stored; nothing here defines which rule values exist.
             */
            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            /**
             * The int half of the mintegral_native pair; it defaults to 0 independently of whether
             * the String half is set.
             */
            public int getMintegral_native_ad() {
                return mintegral_native_ad;
            }

            public void setMintegral_native_ad(int mintegral_native_ad) {
                this.mintegral_native_ad = mintegral_native_ad;
            }

            public String getFacebook_native() {
                return facebook_native;
            }

            public void setFacebook_native(String facebook_native) {
                this.facebook_native = facebook_native;
            }

            public String getGoogle_native() {
                return google_native;
            }

            public void setGoogle_native(String google_native) {
                this.google_native = google_native;
            }

            public String getMopub_native() {
                return mopub_native;
            }

            public void setMopub_native(String mopub_native) {
                this.mopub_native = mopub_native;
            }

            public String getMintegral_native() {
                return mintegral_native;
            }

            public void setMintegral_native(String mintegral_native) {
                this.mintegral_native = mintegral_native;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_antive_ad() {
                return google_antive_ad;
            }

            public void setGoogle_antive_ad(int google_antive_ad) {
                this.google_antive_ad = google_antive_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }
        }

        /**
         * Declares the same nine fields and accessors as BookstoreBoyBean but is a separate type,
         * so a value of one cannot be assigned to a field of the other; copying needs each field
         * moved by hand.
         */
        public static class BookstoreGirlBean {
            private int rule_type;
            private String google_native;
            private String facebook_native;
            private String mopub_native;
            private String mintegral_native;
            /**
             * The same google_antive_ad spelling as in BookstoreBoyBean, so a generic routine
             * reading both classes by name finds matching names.
             */
            private int google_antive_ad;
            private int facebook_native_ad;
            private int mopub_native_ad;
            private int mintegral_native_ad;

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public int getMintegral_native_ad() {
                return mintegral_native_ad;
            }

            public void setMintegral_native_ad(int mintegral_native_ad) {
                this.mintegral_native_ad = mintegral_native_ad;
            }

            public String getFacebook_native() {
                return facebook_native;
            }

            public void setFacebook_native(String facebook_native) {
                this.facebook_native = facebook_native;
            }

            public String getGoogle_native() {
                return google_native;
            }

            public void setGoogle_native(String google_native) {
                this.google_native = google_native;
            }

            public String getMopub_native() {
                return mopub_native;
            }

            public void setMopub_native(String mopub_native) {
                this.mopub_native = mopub_native;
            }

            public String getMintegral_native() {
                return mintegral_native;
            }

            public void setMintegral_native(String mintegral_native) {
                this.mintegral_native = mintegral_native;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_antive_ad() {
                return google_antive_ad;
            }

            public void setGoogle_antive_ad(int google_antive_ad) {
                this.google_antive_ad = google_antive_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }
        }

        /**
         * Declares the same fields as FullPageBean: six String ids, five int values per prefix,
         * rule_type and time. The two remain distinct types, so DataBean's full_page and
         * full_page_back fields cannot be swapped.
         */
        public static class FullPageBackBean {
            private String adid;
            private String mopubid;
            private String mintegralid;
            /**
             * Three numbered String ids under one prefix; each is stored and read separately, and
             * none falls back to another when null.
             */
            private String facebookid1;
            private String facebookid2;
            private String facebookid3;
            private int mopub_ad;
            private int mintegral_ad;
            private int google_ad;
            private int facebook_ad;
            private int baidu_ad;
            private int rule_type;
            /**
             * A plain int with no unit stated in this class; it defaults to 0.
             */
            private int time;

            /**
             * Returns facebookid1 only; the numbered ids have no combined accessor.
             */
            public String getFacebookid1() {
                return facebookid1;
            }

            public void setFacebookid1(String facebookid1) {
                this.facebookid1 = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }

        /**
         * Holds a single String, wallid, which is null until set.
         */
        public static class AppWallBean {
            private String wallid;

            public String getWallid() {
                return wallid;
            }

            public void setWallid(String wallid) {
                this.wallid = wallid;
            }
        }

        /**
         * Holds adid, appid and an int is_switch, the same fields as ReadingBean, yet the two are
         * separate types.
         */
        public static class ReadingOneBean {
            private String adid;
            private String appid;
            /**
             * An int switch rather than a boolean; it defaults to 0 and accepts any int.
             */
            private int is_switch;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public int getIs_switch() {
                return is_switch;
            }

            public void setIs_switch(int is_switch) {
                this.is_switch = is_switch;
            }
        }

        /**
         * A pair of Strings, adid and appid, with the same shape as InformationflowBean,
         * StoreInformationflowBean, WebBean and BookshelfBean. Each of these is its own type, so
         * one cannot stand in for another.
         */
        public static class StoreBannerBean {
            private String adid;
            private String appid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Same fields as ReadingOneBean; DataBean keeps one of each, under the names reading and
         * reading_one.
         */
        public static class ReadingBean {
            private String adid;
            private String appid;
            private int is_switch;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public int getIs_switch() {
                return is_switch;
            }

            public void setIs_switch(int is_switch) {
                this.is_switch = is_switch;
            }
        }

        /**
         * Another adid and appid pair of Strings, both null until set.
         */
        public static class StoreInformationflowBean {
            private String adid;
            private String appid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Extends the adid and appid pair with an int is_switch and three shelf_-prefixed String
         * ids. Each field is set on its own, and nothing keeps them consistent with one another.
         */
        public static class ShelfNaBean {
            private String adid;
            private String appid;
            private int is_switch;
            /**
             * The three shelf_ Strings below are independent and default to null; reading one says
             * nothing about the others.
             */
            private String shelf_today_adid;
            private String shelf_today_app;
            private String shelf_adview_adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public int getIs_switch() {
                return is_switch;
            }

            public void setIs_switch(int is_switch) {
                this.is_switch = is_switch;
            }

            public String getShelf_today_app() {
                return shelf_today_app;
            }

            public void setShelf_today_app(String shelf_today_app) {
                this.shelf_today_app = shelf_today_app;
            }

            public String getShelf_today_adid() {
                return shelf_today_adid;
            }

            public void setShelf_today_adid(String shelf_today_adid) {
                this.shelf_today_adid = shelf_today_adid;
            }

            public String getShelf_adview_adid() {
                return shelf_adview_adid;
            }

            public void setShelf_adview_adid(String shelf_adview_adid) {
                this.shelf_adview_adid = shelf_adview_adid;
            }
        }

        /**
         * Holds adid, appid and three person_-prefixed String ids, all null by default and set one
         * by one.
         */
        public static class PersonNaBean {
            private String adid;
            private String appid;
            private String person_today_adid;
            private String person_today_app;
            private String person_adview_adid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getPerson_today_app() {
                return person_today_app;
            }

            public void setPerson_today_app(String person_today_app) {
                this.person_today_app = person_today_app;
            }

            public String getPerson_today_adid() {
                return person_today_adid;
            }

            public void setPerson_today_adid(String person_today_adid) {
                this.person_today_adid = person_today_adid;
            }

            public String getPerson_adview_adid() {
                return person_adview_adid;
            }

            public void setPerson_adview_adid(String person_adview_adid) {
                this.person_adview_adid = person_adview_adid;
            }
        }

        /**
         * A two-String holder, adid and appid, typed for DataBean's informationflow field.
         */
        public static class InformationflowBean {
            private String adid;
            private String appid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Pairs a String id with an int under the facebook_native, google_native and mopub_native
         * prefixes. Each half of a pair defaults independently, to null or 0.
         */
        public static class BookdetailBean {
            private String facebook_native;
            private int facebook_native_ad;
            private String google_native;
            /**
             * Spelled google_native_ad here, whereas the bookstore holders spell it
             * google_antive_ad, so a routine shared between these classes cannot rely on one name.
             */
            private int google_native_ad;
            private String mopub_native;
            private int mopub_native_ad;
            private int rule_type;

            public String getFacebook_native() {
                return facebook_native;
            }

            public void setFacebook_native(String facebook_native) {
                this.facebook_native = facebook_native;
            }

            public String getGoogle_native() {
                return google_native;
            }

            public void setGoogle_native(String google_native) {
                this.google_native = google_native;
            }

            public String getMopub_native() {
                return mopub_native;
            }

            public void setMopub_native(String mopub_native) {
                this.mopub_native = mopub_native;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_native_ad() {
                return google_native_ad;
            }

            public void setGoogle_native_ad(int google_native_ad) {
                this.google_native_ad = google_native_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }
        }

        /**
         * Holds a single String, adid, null until set.
         */
        public static class PersonBean {
            private String adid;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Shared by DataBean's shelf_banner and bookdetail_banner fields. It mixes String ids, int
         * values and one boxed Long.
         */
        public static class ShelfBean {
            private String adid;
            private int facebook_native_ad;
            private String facebooknativeid;
            /**
             * A boxed Long, unlike the int fields around it, so it defaults to null rather than 0.
             * Assigning getFb_time() to a primitive long throws NullPointerException whenever it
             * was never set.
             */
            private Long fb_time;
            private int google_ad;
            private int mopub_ad;
            private String mopubid;
            private int rule_type;

            /**
             * May return null, as explained at the field; check before unboxing or doing
             * arithmetic.
             */
            public Long getFb_time() {
                return fb_time;
            }

            /**
             * Accepts null, which puts the field back to its unset state.
             */
            public void setFb_time(Long fb_time) {
                this.fb_time = fb_time;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public String getFacebooknativeid() {
                return facebooknativeid;
            }

            public void setFacebooknativeid(String facebooknativeid) {
                this.facebooknativeid = facebooknativeid;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * A two-String holder, adid and appid, used for DataBean's web field.
         */
        public static class WebBean {
            private String adid;
            private String appid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Six page_-prefixed Strings arranged as id and app-id pairs under three middle names.
         * Every one is null by default, and setting one member of a pair does not set its partner.
         */
        public static class ReaderpageBean {
            private String page_adview_adid;
            private String page_adview_sdkid;
            private String page_gdt_appid;
            private String page_gdt_id;
            private String page_today_appid;
            private String page_today_id;

            public String getPage_today_appid() {
                return page_today_appid;
            }

            public void setPage_today_appid(String page_today_appid) {
                this.page_today_appid = page_today_appid;
            }

            public String getPage_today_id() {
                return page_today_id;
            }

            public void setPage_today_id(String page_today_id) {
                this.page_today_id = page_today_id;
            }

            public String getPage_gdt_appid() {
                return page_gdt_appid;
            }

            public void setPage_gdt_appid(String page_gdt_appid) {
                this.page_gdt_appid = page_gdt_appid;
            }

            public String getPage_gdt_id() {
                return page_gdt_id;
            }

            public void setPage_gdt_id(String page_gdt_id) {
                this.page_gdt_id = page_gdt_id;
            }

            public String getPage_adview_sdkid() {
                return page_adview_sdkid;
            }

            public void setPage_adview_sdkid(String page_adview_sdkid) {
                this.page_adview_sdkid = page_adview_sdkid;
            }

            public String getPage_adview_adid() {
                return page_adview_adid;
            }

            public void setPage_adview_adid(String page_adview_adid) {
                this.page_adview_adid = page_adview_adid;
            }
        }

        /**
         * The widest holder in this file, mixing app-id and ad-id String pairs, several numbered
         * and native id Strings, per-prefix int values, and two *_percent ints. Every field
         * defaults on its own and no accessor reads more than one field, so partly filled objects
         * are normal and each getter must be checked.
         */
        public static class ReaderBean {
            private String appid;
            private String adid;
            private String baiduappid;
            private String baiduadid;
            private String toutiaoappid;
            private String toutiaoadid;
            private String adviewappid;
            private String adviewadid;
            private String toutiaonativebannerid;
            /**
             * Plain int rule selector that defaults to 0; nothing here lists allowed values.
             */
            private int rule_type;
            private String mopubid;
            /**
             * Named mintegral_id with an underscore, while FullPageBean and others use
             * mintegralid, so the getters differ: getMintegral_id here and getMintegralid there.
             */
            private String mintegral_id;
            private String facebooknativeid;
            private int facebook_ad;
            private int facebook_native_ad;
            private int mintegral_ad;
            private String facebookid1;
            private String facebookid2;
            private String facebookid3;
            private int baidu_ad;
            private int google_ad;
            /**
             * This and cloud_mobi_percent are ints stored as given; nothing checks that they fall
             * within 0 to 100 or that they add up to anything.
             */
            private int unity_percent;
            private String unity_pl;
            private String unityid;
            private String cloud_mobi_id;
            private int cloud_mobi_percent;
            private int mopub_ad;

            /**
             * Returns the cloud_mobi_id String, null when unset.
             */
            public String getCloud_mobi_id() {
                return cloud_mobi_id;
            }

            public void setCloud_mobi_id(String cloud_mobi_id) {
                this.cloud_mobi_id = cloud_mobi_id;
            }

            public int getCloud_mobi_percent() {
                return cloud_mobi_percent;
            }

            public void setCloud_mobi_percent(int cloud_mobi_percent) {
                this.cloud_mobi_percent = cloud_mobi_percent;
            }

            public String getMintegral_id() {
                return mintegral_id;
            }

            public void setMintegral_id(String mintegral_id) {
                this.mintegral_id = mintegral_id;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public String getFacebookid1() {
                return facebookid1;
            }

            public void setFacebookid1(String facebookid1) {
                this.facebookid1 = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public String getFacebooknativeid() {
                return facebooknativeid;
            }

            public void setFacebooknativeid(String facebooknativeid) {
                this.facebooknativeid = facebooknativeid;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getBaiduappid() {
                return baiduappid;
            }

            public void setBaiduappid(String baiduappid) {
                this.baiduappid = baiduappid;
            }

            public String getBaiduadid() {
                return baiduadid;
            }

            public void setBaiduadid(String baiduadid) {
                this.baiduadid = baiduadid;
            }

            public String getToutiaoappid() {
                return toutiaoappid;
            }

            public void setToutiaoappid(String toutiaoappid) {
                this.toutiaoappid = toutiaoappid;
            }

            public String getToutiaoadid() {
                return toutiaoadid;
            }

            public void setToutiaoadid(String toutiaoadid) {
                this.toutiaoadid = toutiaoadid;
            }

            public String getAdviewappid() {
                return adviewappid;
            }

            public void setAdviewappid(String adviewappid) {
                this.adviewappid = adviewappid;
            }

            public String getAdviewadid() {
                return adviewadid;
            }

            public void setAdviewadid(String adviewadid) {
                this.adviewadid = adviewadid;
            }

            public String getToutiaonativebannerid() {
                return toutiaonativebannerid;
            }

            public void setToutiaonativebannerid(String toutiaonativebannerid) {
                this.toutiaonativebannerid = toutiaonativebannerid;
            }

            /**
             * Returns the raw int; a caller treating it as a percentage must clamp it or validate
             * it itself.
             */
            public int getUnity_percent() {
                return unity_percent;
            }

            public void setUnity_percent(int unity_percent) {
                this.unity_percent = unity_percent;
            }

            public String getUnity_pl() {
                return unity_pl;
            }

            public void setUnity_pl(String unity_pl) {
                this.unity_pl = unity_pl;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }
        }

        /**
         * Mixes text fields (name, btnname, btnname2, reward_sucess, guize, link_url) with int
         * settings and String ids. All are set independently, and the text fields stay null until
         * set, so a caller that displays them must handle null.
         */
        public static class VideoBean {
            private int reward_type;
            private int rule_type;
            private String reader_adid;
            private int reader_adid_ad;
            private String name;
            private int number;
            /**
             * An int with no counting logic attached; tracking how many times something happened
             * is left to the caller.
             */
            private int timesperday;
            private String btnname;
            private String btnname2;
            /**
             * The field and its accessors are spelled reward_sucess, and callers must use that
             * exact spelling.
             */
            private String reward_sucess;
            private String guize;
            private String link_url;
            private String mopubid;
            private String mintegralid;
            private int mopub_ad;
            private int mintegral_ad;
            private int baidu_ad;

            public int getReward_type() {
                return reward_type;
            }

            public void setReward_type(int reward_type) {
                this.reward_type = reward_type;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getReader_adid_ad() {
                return reader_adid_ad;
            }

            public void setReader_adid_ad(int reader_adid_ad) {
                this.reader_adid_ad = reader_adid_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getBtnname2() {
                return btnname2;
            }

            public void setBtnname2(String btnname2) {
                this.btnname2 = btnname2;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }

            public String getReader_adid() {
                return reader_adid;
            }

            public void setReader_adid(String reader_adid) {
                this.reader_adid = reader_adid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getTimesperday() {
                return timesperday;
            }

            public void setTimesperday(int timesperday) {
                this.timesperday = timesperday;
            }

            public String getBtnname() {
                return btnname;
            }

            public void setBtnname(String btnname) {
                this.btnname = btnname;
            }

            public String getReward_sucess() {
                return reward_sucess;
            }

            public void setReward_sucess(String reward_sucess) {
                this.reward_sucess = reward_sucess;
            }

            public String getGuize() {
                return guize;
            }

            public void setGuize(String guize) {
                this.guize = guize;
            }
        }

        /**
         * Three String ids with three int fields. The third int is spelled unity_precent, unlike
         * the unity_percent used by every other holder, and its accessors follow that spelling:
         * getUnity_precent and setUnity_precent.
         */
        public static class WebVideoBean {
            private String adid;
            private String mopubid;
            private String unityid;
            private int google_percent;
            private int mopub_percent;
            /**
             * Because of this spelling, code that reads unity_percent generically from the other
             * holders will not find this field under that name.
             */
            private int unity_precent;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }

            public int getGoogle_percent() {
                return google_percent;
            }

            public void setGoogle_percent(int google_percent) {
                this.google_percent = google_percent;
            }

            public int getMopub_percent() {
                return mopub_percent;
            }

            public void setMopub_percent(int mopub_percent) {
                this.mopub_percent = mopub_percent;
            }

            public int getUnity_precent() {
                return unity_precent;
            }

            public void setUnity_precent(int unity_precent) {
                this.unity_precent = unity_precent;
            }
        }

        /**
         * Three ints with the readpage_ prefix; no total is enforced, so they may add up to any
         * value.
         */
        public static class ReadpageRetioBean {
            private int readpage_guangdianretio;
            private int readpage_toutiaoretio;
            private int readpage_adviewrretio;

            public int getReadpage_guangdianretio() {
                return readpage_guangdianretio;
            }

            public void setReadpage_guangdianretio(int readpage_guangdianretio) {
                this.readpage_guangdianretio = readpage_guangdianretio;
            }

            public int getReadpage_toutiaoretio() {
                return readpage_toutiaoretio;
            }

            public void setReadpage_toutiaoretio(int readpage_toutiaoretio) {
                this.readpage_toutiaoretio = readpage_toutiaoretio;
            }

            public int getReadpage_adviewrretio() {
                return readpage_adviewrretio;
            }

            public void setReadpage_adviewrretio(int readpage_adviewrretio) {
                this.readpage_adviewrretio = readpage_adviewrretio;
            }
        }

        /**
         * Same four sp_ ints as SpRetioBean, in a separate type held by DataBean's other_retio
         * field.
         */
        public static class OtherRetioBean {
            private int sp_guangdianretio;
            private int sp_toutiaoretio;
            private int sp_adviewrretio;
            private int sp_self_ad;

            public int getSp_guangdianretio() {
                return sp_guangdianretio;
            }

            public void setSp_guangdianretio(int sp_guangdianretio) {
                this.sp_guangdianretio = sp_guangdianretio;
            }

            public int getSp_toutiaoretio() {
                return sp_toutiaoretio;
            }

            public void setSp_toutiaoretio(int sp_toutiaoretio) {
                this.sp_toutiaoretio = sp_toutiaoretio;
            }

            public int getSp_adviewrretio() {
                return sp_adviewrretio;
            }

            public void setSp_adviewrretio(int sp_adviewrretio) {
                this.sp_adviewrretio = sp_adviewrretio;
            }

            public int getSp_self_ad() {
                return sp_self_ad;
            }

            public void setSp_self_ad(int sp_self_ad) {
                this.sp_self_ad = sp_self_ad;
            }
        }

        /**
         * Four ints, three of them ratio-named and one sp_self_ad, all 0 by default and
         * unconstrained.
         */
        public static class SpRetioBean {
            private int sp_guangdianretio;
            private int sp_toutiaoretio;
            private int sp_adviewrretio;
            private int sp_self_ad;

            public int getSp_guangdianretio() {
                return sp_guangdianretio;
            }

            public void setSp_guangdianretio(int sp_guangdianretio) {
                this.sp_guangdianretio = sp_guangdianretio;
            }

            public int getSp_toutiaoretio() {
                return sp_toutiaoretio;
            }

            public void setSp_toutiaoretio(int sp_toutiaoretio) {
                this.sp_toutiaoretio = sp_toutiaoretio;
            }

            public int getSp_adviewrretio() {
                return sp_adviewrretio;
            }

            public void setSp_adviewrretio(int sp_adviewrretio) {
                this.sp_adviewrretio = sp_adviewrretio;
            }

            public int getSp_self_ad() {
                return sp_self_ad;
            }

            public void setSp_self_ad(int sp_self_ad) {
                this.sp_self_ad = sp_self_ad;
            }
        }

        /**
         * Five ints, four named *retio and one self_ad. For example, setting guangdianretio to 30
         * leaves the other four at 0; nothing rebalances them.
         */
        public static class RetioBean {
            private int guangdianretio;
            private int baiduretio;
            private int adviewrretio;
            private int toutiaoretio;
            private int self_ad;

            public int getSelf_ad() {
                return self_ad;
            }

            public void setSelf_ad(int self_ad) {
                this.self_ad = self_ad;
            }

            public int getGuangdianretio() {
                return guangdianretio;
            }

            public void setGuangdianretio(int guangdianretio) {
                this.guangdianretio = guangdianretio;
            }

            public int getBaiduretio() {
                return baiduretio;
            }

            public void setBaiduretio(int baiduretio) {
                this.baiduretio = baiduretio;
            }

            public int getToutiaoretio() {
                return toutiaoretio;
            }

            public void setToutiaoretio(int toutiaoretio) {
                this.toutiaoretio = toutiaoretio;
            }

            public int getAdviewrretio() {
                return adviewrretio;
            }

            public void setAdviewrretio(int adviewrretio) {
                this.adviewrretio = adviewrretio;
            }
        }

        /**
         * A two-String holder, adid and appid, for DataBean's bookshelf field.
         */
        public static class BookshelfBean {
            private String adid;
            private String appid;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Holds two ints, notvip and vip, both 0 by default. LaouserreaderswitchBean and
         * XinuserreaderswitchBean have the same fields but are separate types.
         */
        public static class ReaderswitchBean {
            private int notvip;
            private int vip;

            public int getNotvip() {
                return notvip;
            }

            public void setNotvip(int notvip) {
                this.notvip = notvip;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }

        /**
         * Same notvip and vip shape as ReaderswitchBean, in its own type.
         */
        public static class LaouserreaderswitchBean {
            private int notvip;
            private int vip;

            public int getNotvip() {
                return notvip;
            }

            public void setNotvip(int notvip) {
                this.notvip = notvip;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }

        /**
         * Same notvip and vip shape again, in another distinct type held by DataBean's
         * xinuserreaderswitch.
         */
        public static class XinuserreaderswitchBean {
            private int notvip;
            private int vip;

            public int getNotvip() {
                return notvip;
            }

            public void setNotvip(int notvip) {
                this.notvip = notvip;
            }

            public int getVip() {
                return vip;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }
        }

        /**
         * Three int values, rule_type, three native-id Strings and one boolean.
         */
        public static class ChayeBean {
            /**
             * A primitive boolean that defaults to false; by bean convention its getter is
             * isShowAdDialog rather than getShowAdDialog.
             */
            private boolean showAdDialog;
            private int mopub_native_ad;
            private int facebook_native_ad;
            private int google_native_ad;
            private int rule_type;
            private String googlenativeid;
            /**
             * The id fields are named googlenativeid, mopubidnativeid and facebookidnativeid; the
             * middle name repeats "id", and the accessors follow that spelling exactly.
             */
            private String mopubidnativeid;
            private String facebookidnativeid;

            public String getGooglenativeid() {
                return googlenativeid;
            }

            public void setGooglenativeid(String googlenativeid) {
                this.googlenativeid = googlenativeid;
            }

            public String getMopubidnativeid() {
                return mopubidnativeid;
            }

            public void setMopubidnativeid(String mopubidnativeid) {
                this.mopubidnativeid = mopubidnativeid;
            }

            public String getFacebookidnativeid() {
                return facebookidnativeid;
            }

            public void setFacebookidnativeid(String facebookidnativeid) {
                this.facebookidnativeid = facebookidnativeid;
            }

            public int getGoogle_native_ad() {
                return google_native_ad;
            }

            public void setGoogle_native_ad(int google_native_ad) {
                this.google_native_ad = google_native_ad;
            }

            public int getFacebook_native_ad() {
                return facebook_native_ad;
            }

            public void setFacebook_native_ad(int facebook_native_ad) {
                this.facebook_native_ad = facebook_native_ad;
            }

            public int getMopub_native_ad() {
                return mopub_native_ad;
            }

            public void setMopub_native_ad(int mopub_native_ad) {
                this.mopub_native_ad = mopub_native_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            /**
             * Returns false for any object whose setter was never called.
             */
            public boolean isShowAdDialog() {
                return showAdDialog;
            }

            public void setShowAdDialog(boolean showAdDialog) {
                this.showAdDialog = showAdDialog;
            }
        }

        /**
         * Two int switches and one String adid, held by DataBean's chapter_end field.
         */
        public static class ChapterBean {
            private int ad_switch;
            private int video_switch;
            private String adid;

            public int getAd_switch() {
                return ad_switch;
            }

            public void setAd_switch(int ad_switch) {
                this.ad_switch = ad_switch;
            }

            public int getVideo_switch() {
                return video_switch;
            }

            public void setVideo_switch(int video_switch) {
                this.video_switch = video_switch;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Same fields as FullPageBackBean but a separate type; it backs DataBean's full_page
         * field.
         */
        public static class FullPageBean {
            private String adid;
            private String mopubid;
            private String mintegralid;
            private String facebookid1;
            private String facebookid2;
            private String facebookid3;
            private int mopub_ad;
            private int mintegral_ad;
            private int google_ad;
            private int facebook_ad;
            private int baidu_ad;
            private int rule_type;
            /**
             * An int with no unit given here; it defaults to 0.
             */
            private int time;

            public String getFacebookid1() {
                return facebookid1;
            }

            public void setFacebookid1(String facebookid1) {
                this.facebookid1 = facebookid1;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public int getBaidu_ad() {
                return baidu_ad;
            }

            public void setBaidu_ad(int baidu_ad) {
                this.baidu_ad = baidu_ad;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMintegralid() {
                return mintegralid;
            }

            public void setMintegralid(String mintegralid) {
                this.mintegralid = mintegralid;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getMintegral_ad() {
                return mintegral_ad;
            }

            public void setMintegral_ad(int mintegral_ad) {
                this.mintegral_ad = mintegral_ad;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Numbered ids here start with an unnumbered facebookid, followed by facebookid2 and
         * facebookid3. This differs from the facebookid1 used by FullPageBean, so the first getter
         * is getFacebookid.
         */
        public static class TaskCenterBean {
            private String adid;
            private int rule_type;
            private String mopubid;
            private String facebookid;
            private String facebookid2;
            private String facebookid3;
            private int facebook_ad;
            private int google_ad;
            private int mopub_ad;

            public int getFacebook_ad() {
                return facebook_ad;
            }

            public void setFacebook_ad(int facebook_ad) {
                this.facebook_ad = facebook_ad;
            }

            public String getFacebookid() {
                return facebookid;
            }

            public void setFacebookid(String facebookid) {
                this.facebookid = facebookid;
            }

            public String getFacebookid2() {
                return facebookid2;
            }

            public void setFacebookid2(String facebookid2) {
                this.facebookid2 = facebookid2;
            }

            public String getFacebookid3() {
                return facebookid3;
            }

            public void setFacebookid3(String facebookid3) {
                this.facebookid3 = facebookid3;
            }

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getGoogle_ad() {
                return google_ad;
            }

            public void setGoogle_ad(int google_ad) {
                this.google_ad = google_ad;
            }

            public int getMopub_ad() {
                return mopub_ad;
            }

            public void setMopub_ad(int mopub_ad) {
                this.mopub_ad = mopub_ad;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }
        }

        /**
         * Holds a single String, adid, for DataBean's class_page field.
         */
        public static class ClassBean {
            private String adid;

            public String getAdid() {
                return adid;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }
        }

        /**
         * Serves both unlockfullscreen and taskcenterrewardvideo in DataBean. It holds four String
         * ids, a unity_pl String, four *_percent ints and a rule_type, and nothing checks that the
         * percent values are in range or sum to any total.
         */
        public static class UnlockfullscreenBean {
            private String mopubid;
            private String facebookid;
            private String unityid;
            private String googleid;
            private String unity_pl;
            private int unity_percent;
            private int fb_percent;
            private int mopub_percent;
            private int google_percent;
            private int rule_type;

            public String getGoogleid() {
                return googleid;
            }

            public void setGoogleid(String googleid) {
                this.googleid = googleid;
            }

            public int getGoogle_percent() {
                return google_percent;
            }

            public void setGoogle_percent(int google_percent) {
                this.google_percent = google_percent;
            }

            public String getUnity_pl() {
                return unity_pl;
            }

            public void setUnity_pl(String unity_pl) {
                this.unity_pl = unity_pl;
            }

            public int getRule_type() {
                return rule_type;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }

            public String getFacebookid() {
                return facebookid;
            }

            public void setFacebookid(String facebookid) {
                this.facebookid = facebookid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public int getUnity_percent() {
                return unity_percent;
            }

            public void setUnity_percent(int unity_percent) {
                this.unity_percent = unity_percent;
            }

            public int getFb_percent() {
                return fb_percent;
            }

            public void setFb_percent(int fb_percent) {
                this.fb_percent = fb_percent;
            }

            public int getMopub_percent() {
                return mopub_percent;
            }

            public void setMopub_percent(int mopub_percent) {
                this.mopub_percent = mopub_percent;
            }
        }

        /**
         * Holds unityid, mopubid and minid Strings with matching *_percent ints, plus rule_type
         * and unity_pl. The min prefix is used as it stands, in both minid and min_percent.
         */
        public static class UnlockrewardvideoBean {
            private String unityid;
            private String mopubid;
            private String minid;
            private int mopub_percent;
            private int min_percent;
            private int unity_percent;
            private int rule_type;
            private String unity_pl;

            public String getUnity_pl() {
                return unity_pl;
            }

            public void setUnity_pl(String unity_pl) {
                this.unity_pl = unity_pl;
            }

            public int getUnity_percent() {
                return unity_percent;
            }

            public void setUnity_percent(int unity_percent) {
                this.unity_percent = unity_percent;
            }

            /**
             * The setter comes before its getter here, which has no effect on behaviour.
             */
            public void setMin_percent(int min_percent) {
                this.min_percent = min_percent;
            }

            public int getMin_percent() {
                return min_percent;
            }

            public void setRule_type(int rule_type) {
                this.rule_type = rule_type;
            }

            public int getRule_type() {
                return rule_type;
            }

            public String getUnityid() {
                return unityid;
            }

            public void setUnityid(String unityid) {
                this.unityid = unityid;
            }

            public String getMopubid() {
                return mopubid;
            }

            public void setMopubid(String mopubid) {
                this.mopubid = mopubid;
            }

            public String getMinid() {
                return minid;
            }

            public void setMinid(String minid) {
                this.minid = minid;
            }

            public int getMopub_percent() {
                return mopub_percent;
            }

            public void setMopub_percent(int mopub_percent) {
                this.mopub_percent = mopub_percent;
            }
        }


    }

    /**
     * Declared directly in Advertises, not in DataBean, so code outside this file builds it with
     * new Advertises.index_iconBean(). It is referenced only from DataBean's index_icon field.
     */
    public static class index_iconBean {
        private String adid;
        private String mopubid;
        private String unityid;
        private int google_percent;
        private int mopub_percent;
        private int unity_percent;
        private int facebook_percent;
        private int rule_type;
        /**
         * An int with no unit stated; it defaults to 0 like the percent fields.
         */
        private int time;
        private String unity_pl;
        private String facebookid;

        public String getMopubid() {
            return mopubid;
        }

        public void setMopubid(String mopubid) {
            this.mopubid = mopubid;
        }

        public int getMopub_percent() {
            return mopub_percent;
        }

        public void setMopub_percent(int mopub_percent) {
            this.mopub_percent = mopub_percent;
        }

        public int getGoogle_percent() {
            return google_percent;
        }

        public void setGoogle_percent(int google_percent) {
            this.google_percent = google_percent;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getUnityid() {
            return unityid;
        }

        public void setUnityid(String unityid) {
            this.unityid = unityid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public String getUnity_pl() {
            return unity_pl;
        }

        public void setUnity_pl(String unity_pl) {
            this.unity_pl = unity_pl;
        }

        public int getUnity_percent() {
            return unity_percent;
        }

        public void setUnity_percent(int unity_percent) {
            this.unity_percent = unity_percent;
        }

        public int getFacebook_percent() {
            return facebook_percent;
        }

        public void setFacebook_percent(int facebook_percent) {
            this.facebook_percent = facebook_percent;
        }

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Also declared at the Advertises level. Its fields are partly declared after its methods,
     * which Java allows: all of them exist and take their defaults however they are ordered.
     */
    public static class TaskcenterBackBean {
        private String adid;
        private String facebookid;

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        /**
         * Reads the mopubid field declared further down the class body.
         */
        public String getMopubid() {
            return mopubid;
        }

        public void setMopubid(String mopubid) {
            this.mopubid = mopubid;
        }

        public String getMintegralid() {
            return mintegralid;
        }

        public void setMintegralid(String mintegralid) {
            this.mintegralid = mintegralid;
        }

        public int getMopub_ad() {
            return mopub_ad;
        }

        public void setMopub_ad(int mopub_ad) {
            this.mopub_ad = mopub_ad;
        }

        public int getMintegral_ad() {
            return mintegral_ad;
        }

        public void setMintegral_ad(int mintegral_ad) {
            this.mintegral_ad = mintegral_ad;
        }

        public int getGoogle_ad() {
            return google_ad;
        }

        public void setGoogle_ad(int google_ad) {
            this.google_ad = google_ad;
        }

        public int getFacebook_ad() {
            return facebook_ad;
        }

        public void setFacebook_ad(int facebook_ad) {
            this.facebook_ad = facebook_ad;
        }

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        /**
         * Declaration order in a class body does not matter for instance fields read through
         * methods; these behave exactly like the two fields at the top.
         */
        private String mopubid;
        private String mintegralid;
        private int mopub_ad;
        private int mintegral_ad;
        private int google_ad;
        private int facebook_ad;
        private int rule_type;
        private int time;
    }

    /**
     * Declared in Advertises and referenced from DataBean's bookdetail_fullscreen field. Its
     * google id is named google_adid rather than the adid used in taskcenter_fullscreenBean, so
     * the two classes need different getters for the same role.
     */
    public static class bookdetail_fullscreenBean {
        private int unity_percent;
        private int facebook_percent;
        private int mopub_percent;
        private int google_percent;
        private int rule_type;
        private int time;
        private String unityid;
        private String facebookid;
        private String mopubid;
        private String unity_pl;
        private String google_adid;

        public int getMopub_percent() {
            return mopub_percent;
        }

        public void setMopub_percent(int mopub_percent) {
            this.mopub_percent = mopub_percent;
        }

        public String getMopubid() {
            return mopubid;
        }

        public void setMopubid(String mopubid) {
            this.mopubid = mopubid;
        }

        public int getGoogle_percent() {
            return google_percent;
        }

        public void setGoogle_percent(int google_percent) {
            this.google_percent = google_percent;
        }

        public String getGoogle_adid() {
            return google_adid;
        }

        public void setGoogle_adid(String google_adid) {
            this.google_adid = google_adid;
        }

        public String getUnityid() {
            return unityid;
        }

        public void setUnityid(String unityid) {
            this.unityid = unityid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public String getUnity_pl() {
            return unity_pl;
        }

        public void setUnity_pl(String unity_pl) {
            this.unity_pl = unity_pl;
        }

        public int getUnity_percent() {
            return unity_percent;
        }

        public void setUnity_percent(int unity_percent) {
            this.unity_percent = unity_percent;
        }

        public int getFacebook_percent() {
            return facebook_percent;
        }

        public void setFacebook_percent(int facebook_percent) {
            this.facebook_percent = facebook_percent;
        }

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    /**
     * Declared in Advertises and held by DataBean's taskcenter_fullscreen field. It has four ids
     * and four *_percent ints, unchecked, plus rule_type and unity_pl.
     */
    public static class taskcenter_fullscreenBean {
        private int rule_type;
        private String mopubid;
        private int mopub_percent;
        private String adid;
        private int google_percent;
        private String unityid;
        private String facebookid;
        private String unity_pl;
        private int unity_percent;
        private int facebook_percent;

        public String getMopubid() {
            return mopubid;
        }

        public void setMopubid(String mopubid) {
            this.mopubid = mopubid;
        }

        public int getMopub_percent() {
            return mopub_percent;
        }

        public void setMopub_percent(int mopub_percent) {
            this.mopub_percent = mopub_percent;
        }

        public String getAdid() {
            return adid;
        }

        public void setAdid(String adid) {
            this.adid = adid;
        }

        public int getGoogle_percent() {
            return google_percent;
        }

        public void setGoogle_percent(int google_percent) {
            this.google_percent = google_percent;
        }

        public String getUnityid() {
            return unityid;
        }

        public void setUnityid(String unityid) {
            this.unityid = unityid;
        }

        public String getFacebookid() {
            return facebookid;
        }

        public void setFacebookid(String facebookid) {
            this.facebookid = facebookid;
        }

        public String getUnity_pl() {
            return unity_pl;
        }

        public void setUnity_pl(String unity_pl) {
            this.unity_pl = unity_pl;
        }

        public int getUnity_percent() {
            return unity_percent;
        }

        public void setUnity_percent(int unity_percent) {
            this.unity_percent = unity_percent;
        }

        public int getFacebook_percent() {
            return facebook_percent;
        }

        public void setFacebook_percent(int facebook_percent) {
            this.facebook_percent = facebook_percent;
        }

        public int getRule_type() {
            return rule_type;
        }

        public void setRule_type(int rule_type) {
            this.rule_type = rule_type;
        }
    }

    /**
     * Holds two children, nv and nan, each an img and link pair of Strings. Both children are null
     * until set, so getExit_app_set().getNv().getImg() can fail at either step.
     */
    public static class exit_app_set {
        /**
         * The field name matches its nested type's name, so inside this class the type is
         * sometimes written as exit_app_set.nan for clarity.
         */
        private nv nv;
        private nan nan;

        public nv getNv() {
            return nv;
        }

        public void setNv(nv nv) {
            this.nv = nv;
        }

        /**
         * Qualifies the nested type as exit_app_set.nan so the return type cannot be read as the
         * field.
         */
        public exit_app_set.nan getNan() {
            return nan;
        }

        public void setNan(exit_app_set.nan nan) {
            this.nan = nan;
        }

        /**
         * Holds two Strings, img and link, null by default and set independently.
         */
        public static class nv {
            private String img;
            private String link;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }

        /**
         * Same two String fields as nv, declared in the opposite order; the order makes no
         * difference, but the types are distinct and not interchangeable.
         */
        public static class nan {
            private String link;
            private String img;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
