/*
 * Declares the home screen contract. The presenter handles invite codes, version checks, pop-up
 * windows, user message counts, renewal and reporting calls, and the view receives results,
 * several of them as raw JSONObject values.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.InviteResult;
import com.syritix.entity.InvitedStatusBean;
import com.syritix.entity.UserMessageEntity;
import com.syritix.entity.VersionEntity;
import com.syritix.newoffline.bean.CheckVersionBean;

import org.json.JSONObject;

public class HomeView {
    public interface View extends BaseContract.BaseView {
        void inviteCodeResult(InviteResult inviteResult);
        void requestVersionUpdateSucess(VersionEntity versionEntity);
        void getRenewalVipMessage(int status,String msg);
        void getPopConfigSucess();
        /**
         * The pop-up type, its raw JSON and the clickopen string are passed on unparsed, so the
         * view must read them itself.
         */
        void getPopInfoSucess(String type, JSONObject popinfo, String clickopen);
        void getInviteInfoSucess(InvitedStatusBean invitedStatusBean);
        void getUserMsgNum(UserMessageEntity userMessageEntity);
        void getOfflineVerSuccess(CheckVersionBean checkVersionBean);
        void exitData(JSONObject jsonObject);
    }

    /**
     * Not every request has its own callback: getadvertises, gdtAdActivate, commitChannel and
     * commonWindowStatistic have no counterpart in View.
     */
    public interface Presenter extends BaseContract.BasePresenter<View> {
        void submitInviteCode(String uuid, String inviteCode);
        void inviteregister(String clickid);

        void requestExitData();

        void requestVersionUpdate();

        void getPopWindoInfo(String key);

        void getPopWindowConfig();
        void getInviteInfo();
        void getUserMessageNumber();
        void getadvertises();
        void gdtAdActivate(String imei);
        void commitChannel();
        void commonWindowStatistic(String action, String type);
        void renewalVip();
    }
}
