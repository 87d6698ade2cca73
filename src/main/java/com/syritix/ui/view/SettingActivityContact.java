/*
 * Declares the settings contract, where SettingPresenter requests APK update information and
 * SettingView receives it as a VersionEntity.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.VersionEntity;

public interface SettingActivityContact {
    interface SettingView extends BaseContract.BaseView{
        void getApkUpdateInfoResult(VersionEntity versionEntity);
    }

    interface SettingPresenter extends BaseContract.BasePresenter<SettingView> {
        void getApkUpdate();
    }

}
