package com.syritix.ui.activity;

import com.syritix.entity.ChapterEntity;
import com.syritix.tools.Tools;

class ReadActivityClosure5x3 implements Runnable {
    final ReadActivity activity;

    ReadActivityClosure5x3(ReadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Tools.openBroActivity(this.activity, "Book/buyviplist.do?action=orderform&bid={bid}&chpid={cid}".replace("{bid}", this.activity.bid).replace("{cid}", Integer.toString(((ChapterEntity)this.activity.mPageLoader.getmChapterList().get(this.activity.mPageLoader.getChapterPos())).Chapter_ID)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
