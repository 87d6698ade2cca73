/*
 * Declares a payment contract. The presenter builds order info from a PayEntity and a
 * PayTypeEntity, loads the user and requests the money list. Each request has one success callback
 * in the view, and no error callbacks are declared.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.HSPayInfoEntity;
import com.syritix.entity.PayEntity;
import com.syritix.entity.PayOrderInfo;
import com.syritix.entity.PayTypeEntity;
import com.syritix.entity.UserEntity;

public interface HSPayContact {
    interface HSPayContactView extends BaseContract.BaseView {
        void getOrderInfoSucess( PayOrderInfo payOrderInfo);
        void getUserInfoSucess(UserEntity userEntity);
        void requestPayMoneListSucess(HSPayInfoEntity hsPayInfoEntity);
    }

    interface HSPayContactPrenster extends BaseContract.BasePresenter<HSPayContactView> {
        void getPayOrderInfo(PayEntity payEntity, PayTypeEntity payTypeEntity);
        void getUserInfo();
        /**
         * 获取享受支付相关信息
         */
        void requestPayMoneyList();
    }
}
