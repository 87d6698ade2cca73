/*
 * Declares the Google payment contract. The presenter verifies a purchase and saves or deletes
 * stored order records, and the view gets the verification result together with the pay id it
 * belongs to.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.db.GoogleOrderEntity;

public interface GooglePayContact {
    interface GooglePayPresenter extends BaseContract.BasePresenter<GooglePayContactView> {
        void verifyPayment(String payid, String recp, String productid, String packageName, String orderid);

        void saveGoogleOrderToDb(GoogleOrderEntity googleOrderEntity);

        void deleteGoogleOrderToDb(String payid);
    }

    interface GooglePayContactView extends BaseContract.BaseView {
        void verifyPaymentResult(String result, String payid);
    }
}
