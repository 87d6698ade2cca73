/*
 * Event types posted and received over RxBus; each nested class is one kind of message, and
 * subscribers pick events by class, as the web fragment does with WebRefesh. Classes with no
 * fields carry nothing beyond their type, so posting a new instance is the whole signal. The
 * others carry a payload set before posting: a string, a bid, an id with a URL, a URL, a str
 * title, or a FirstBuyDialogEntity. Payload fields stay null, or 0 for the int, until a setter is
 * called.
 */
package com.syritix.event;

import com.syritix.entity.FirstBuyDialogEntity;

/**
 * 通过 RxBus 发送的事件
 */
public class Event {

    /** 男女频切换 */
    public static class Switch {
    }

    /** 阅读偏好改变 */
    public static class LikeChange {
        private String string;

        public String getString() {
            return string;
        }

        public void setString(String string) {
            this.string = string;
        }
    }

    /** 书籍下载完成 */
    public static class DownloadSucess {
        private String bid;

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }
    }

    /** 标签页网页需要刷新 */
    public static class WebUploadData {
        /**
         * No validation: id stays 0 and url null if the sender sets only one of them.
         */
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** 网页通知结束下拉刷新 */
    public static class endRefresh {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** 网页加载完成 */
    public static class WebLoadSuccess {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** 订单页标题 */
    public static class OrderTitle {
        /**
         * Public field with no accessors, read and written directly and null until assigned.
         */
        public String str;
    }

    /** 首购弹窗 */
    public static class FisrtBuy {
        private FirstBuyDialogEntity firstBuyDialogEntity;

        public FirstBuyDialogEntity getFirstBuyDialogEntity() {
            return firstBuyDialogEntity;
        }

        public void setFirstBuyDialogEntity(FirstBuyDialogEntity firstBuyDialogEntity) {
            this.firstBuyDialogEntity = firstBuyDialogEntity;
        }
    }

    public static class CommentSuccess {
    }

    public static class BookStoreLoadAdSuccess {
    }

    public static class uploadIcon {
    }

    public static class move {
    }

    public static class moveEnd {
    }

    public static class RefreshAllWeb {
    }

    public static class RefreshOfflineWeb {
    }

    /**
     * The no-action-bar web fragment reloads its page when this arrives while its view still
     * exists.
     */
    public static class WebRefesh {
    }

    public static class WebFinish {
    }

    public static class PaySuccess {
    }

    public static class showDialogView {
    }

    public static class openAdView {
    }

    public static class closeAdView {
    }

    public static class ShelfDissmiss {
    }

    public static class Guanbi {
    }

    public static class RefreshNeizhi {
    }

    public static class updateComment {
    }

    public static class BookDetailZanSuccess {
    }

    public static class goShare {
    }

    public static class ShareDone {
    }
}
