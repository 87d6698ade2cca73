package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.db.GoogleOrderEntity;

public interface GooglePayContact {
    interface GooglePayPresenter extends BaseContract.BasePresenter<GooglePayContactView> {
        void verifyPayment(String package_name, String product_id, String purchaseToken, String orderid, String chargetype);

        void saveGoogleOrderToDb(GoogleOrderEntity googleOrderEntity);

        void deleteGoogleOrderToDb(String orderid);
    }

    interface GooglePayContactView extends BaseContract.BaseView {
        void verifyPaymentResult(String orderid, String result);
    }
}
