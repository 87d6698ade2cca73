/*
 * Asks the version endpoint for update info by sending the device id, model, package name, a fixed
 * string and the version code. The returned string is parsed into a VersionEntity with Gson and
 * VersionEntityTypeToken, then handed to the view. A parse exception or a request error hands null
 * to the view instead.
 */
package com.syritix.ui.presenter;

import android.os.Build;

import com.google.gson.Gson;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.entity.VersionEntity;
import com.syritix.ui.view.SettingActivityContact;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

//APK 更新
public class SettingActivityPresenter extends RxPresenter<SettingActivityContact.SettingView> implements SettingActivityContact.SettingPresenter {

    @Override
    public void getApkUpdate() {
        // The application instance supplies the package name and the version code, which is
        // converted to a decimal string for the request.
        MyApplication application = MyApplication.getMyApplication();
        addDisposable(RetrofitWithStringHelper.getService()
                .getversion("getver",
                        MyApplication.mDeviceId,
                        Build.MODEL,
                        application.getPackageName(),
                        "wwwxingreadcn",
                        Integer.toString(application.mVesrionCode))
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // A null or empty body returns without any callback to the view.
                    if (s == null || s.length() == 0) {
                        return;
                    }
                    // The Type comes from a TypeToken subclass, so Gson is given VersionEntity as
                    // a full reflective type.
                    Type personListType = new VersionEntityTypeToken().getType();
                    Gson gson = new Gson();
                    // Any exception thrown while parsing or delivering the result becomes a null
                    // result for the view.
                    try {
                        VersionEntity versionInfo = gson.fromJson(s, personListType);
                        mView.getApkUpdateInfoResult(versionInfo);
                    } catch (Exception requestException) {
                        if (mView != null)
                            mView.getApkUpdateInfoResult(null);
                    }
                }, e -> {
                    // Request errors also give the view a null result before the stack trace is
                    // printed.
                    if (mView != null)
                        mView.getApkUpdateInfoResult(null);
                    e.printStackTrace();
                }));


    }


}
