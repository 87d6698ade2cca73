/*
 * Fetches recharge amounts, a payment order payload and the current user from the server as raw
 * strings, parses each with Gson and reports the result to the view. Each call routes its Single
 * through an RxUtil transformer and passes the Disposable to addDisposable. An empty reply returns
 * without any view callback. For the first two calls a parse failure or request error reaches the
 * view as null through the same success method. For user info both are only swallowed or printed.
 */
package com.syritix.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.entity.HSPayInfoEntity;
import com.syritix.entity.PayEntity;
import com.syritix.entity.PayOrderInfo;
import com.syritix.entity.PayTypeEntity;
import com.syritix.entity.UserEntity;
import com.syritix.ui.view.HSPayContact;
import com.syritix.utils.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

public class HSPayParesenter extends RxPresenter<HSPayContact.HSPayContactView> implements HSPayContact.HSPayContactPrenster {

    /**
     * Asks for the recharge list under the "GOOGLEPAY" key and reports it through
     * requestPayMoneListSucess.
     */
    @Override
    public void requestPayMoneyList() {

        Disposable disposable = RetrofitWithStringHelper.getService().getRechargeInfo("GOOGLEPAY")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String entity) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        System.out.println("请求充值金额列表返回数据"+content);
                        // TextUtils.isEmpty covers both null and "", and in either case the view
                        // is not called at all, neither with data nor with null.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        try {
                            Type type=new TypeToken<HSPayInfoEntity>(){}.getType();
                            HSPayInfoEntity entity =new Gson().fromJson(content,type);
                            if (mView != null) {
                                mView.requestPayMoneListSucess(entity);
                            }
                        } catch (Exception e) {
                            if (mView != null) {
                                mView.requestPayMoneListSucess(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors use the same null signal as parse errors, so the view
                        // cannot tell the two apart.
                        mView.requestPayMoneListSucess(null);
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);

    }

    /**
     * Builds a payment order for the chosen amount and payment type and reports the parsed
     * PayOrderInfo.
     */
    @Override
    public void getPayOrderInfo(PayEntity payEntity, PayTypeEntity type) {

        System.out.println("求充值字符串");
        // If either argument is null, the method returns before any request is made and the view
        // gets no callback.
        if(payEntity==null||type==null) {
            return;
        }
        // The request carries the type's getThird() value, the application-wide
        // MyApplication.mChannel and the entity's real_money amount.
        Disposable disposable = RetrofitWithStringHelper.getService().paytype(type.getThird(), MyApplication.mChannel, payEntity.getReal_money())
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String entity) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        System.out.println("请求充值字符串"+content);
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        try {
                            Type type=new TypeToken<PayOrderInfo>(){}.getType();
                            PayOrderInfo entity =new Gson().fromJson(content,type);
                            if (mView != null) {
                                mView.getOrderInfoSucess(entity);
                            }
                        } catch (Exception e) {
                            if (mView != null) {
                                mView.getOrderInfoSucess(null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A transport error also yields null here.
                        mView.getOrderInfoSucess(null);
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);
    }
    @Override
    public void getUserInfo() {
        // This call uses toNewThreadSingle rather than toSimpleSingle, so its scheduling follows a
        // different RxUtil transformer from the other two calls.
        Disposable disposable = RetrofitWithStringHelper.getService().checkUserCode()
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        // An empty body ends the call silently.
                        if (content.length()==0){
                            return;
                        }
                        Log.e("查询用户数据", content);
                        try {
                            Type type = new TypeToken<UserEntity>() {
                            }.getType();
                            UserEntity userEntity = new Gson().fromJson(content, type);
                            if (mView != null) {
                                mView.getUserInfoSucess(userEntity);
                            }

                        } catch (Exception e) {

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed, and getUserInfoSucess is called only on a
                        // successful parse.
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);
    }
}
