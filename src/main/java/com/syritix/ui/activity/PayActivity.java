/*
 * Shows the recharge screen. On start it asks the presenter for the user's balance and for the
 * list of top-up amounts and payment methods, and the presenter's callbacks fill the balance line,
 * a two-column amount grid and a payment-method list. Tapping an amount marks it selected, shows a
 * blocking loading dialog and asks the presenter for an order; when the order arrives, its pay id
 * and product id are handed to GooglePayActivity. A PaySuccess event on RxBus triggers a fresh
 * user-info request so the balance updates. Presenter callbacks post their UI work to mHandler, so
 * configViews must have created it before any callback arrives.
 */
package com.syritix.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.dialog.TouristsTipWindow;
import com.syritix.entity.HSPayInfoEntity;
import com.syritix.entity.PayEntity;
import com.syritix.entity.PayOrderInfo;
import com.syritix.entity.PayTypeEntity;
import com.syritix.entity.UserEntity;
import com.syritix.event.Event;
import com.syritix.pay.googlepay.GooglePayActivity;
import com.syritix.ui.adapter.HSPayAdapter;
import com.syritix.ui.adapter.HSPayTypeListAdapter;
import com.syritix.ui.presenter.HSPayParesenter;
import com.syritix.ui.view.HSPayContact;
import com.syritix.ui.widght.HSPayListView;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PayActivity extends BaseActivity<HSPayParesenter> implements HSPayContact.HSPayContactView, View.OnClickListener, HSPayAdapter.PayItemOnClickListener, AdapterView.OnItemClickListener {


    private RecyclerView mRecyclerView;
    private TextView botTips1;
    private TextView botTips2;
    private TextView botTips3;
    private TextView botTips4;
    private GridLayoutManager manage;
    private TextView payUsername;
    private TextView payUserMoney;
    private TextView payIsTourists;
    private ImageView touristsImageview;
    private HSPayAdapter adapter;
    private Context mContext;
    private Handler mHandler;
    private PayOrderInfo mPayOrderInfo;

    private HSPayListView payTypeListView;
    /**
     * Starts as the empty list given to the adapter in configViews, then is replaced by the
     * server's pay_sort list (or a new empty list) in requestPayMoneListSucess.
     */
    private List<PayTypeEntity> payTypeEntities;
    private HSPayTypeListAdapter payTypeListAdapter;
    /**
     * Amount used for the next order: set to the first amount when the list arrives, and to the
     * tapped amount in onClickItem.
     */
    private PayEntity selectPayEntity;
    /**
     * Payment method used for every order; only requestPayMoneListSucess sets it, to the first
     * pay_sort entry, so it stays null until a non-empty method list has arrived.
     */
    private PayTypeEntity selectPayTypeEntity;
    private Disposable paySuccessDisposable;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Gives every item the same gap on all four sides, so two neighbouring items end up twice the
     * offset apart; with an offset of 8px, items are 16px apart and 8px from the edges.
     */
    public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        private ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Resolves the dimension resource to whole pixels with getDimensionPixelSize before
         * delegating to the pixel constructor.
         */
        private ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // set overwrites whatever the superclass wrote into outRect, so only mItemOffset
            // counts.
            outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {
        // The two requests are independent; their results come back through getUserInfoSucess and
        // requestPayMoneListSucess.
        mPresenter.getUserInfo();
        mPresenter.requestPayMoneyList();
    }

    @Override
    protected HSPayParesenter initPresenter() {
        return new HSPayParesenter();
    }


    @Override
    protected void configViews() {
        mContext = this;
        // A failure while adjusting the title bar is only logged, so the rest of the view setup
        // still runs.
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.titlebar));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecyclerView = findViewById(R.id.pay_recyclerview);
        botTips1 = findViewById(R.id.pay_bottom_tip1);
        botTips2 = findViewById(R.id.pay_bottom_tip2);
        botTips3 = findViewById(R.id.pay_bottom_tip3);
        botTips4 = findViewById(R.id.pay_bottom_tip4);
        payUsername = findViewById(R.id.pay_username);
        payUserMoney = findViewById(R.id.pay_usermoney);
        payIsTourists = findViewById(R.id.pay_is_tourists);
        pay_is = findViewById(R.id.pay_is);
        pay_is.setOnClickListener(this);
        touristsImageview = findViewById(R.id.pay_is_tourists_tip);

        findViewById(R.id.security_bind).setOnClickListener(this);
        // Name and balance come from the user entity cached in the application; the balance is
        // replaced once getUserInfoSucess delivers fresh data.
        payUsername.setText(getString(R.string.chongzhizhanghu) + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).username);
        LinearLayout linearLayout = findViewById(R.id.top_tour_tip);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView topNavTitle = findViewById(R.id.top_nav_title);
        topNavTitle.setText(getResources().getString(R.string.pay_pagename));

        // With money 120 and egold 30, the digits 1, 2, 0, 3 and 0 in the built text are
        // highlighted by setNumColor.
        SpannableStringBuilder builder = setNumColor(getString(R.string.zanghuyue) + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).money + getString(R.string.person_money) + "+" + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).egold + getString(R.string.person_egold));
        payUserMoney.setText(builder);

        // The tourist marker, its tip icon and the top tourist banner are hidden unconditionally.
        payIsTourists.setVisibility(View.GONE);
        touristsImageview.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        botTips1.setText(R.string.bot_tip1);
        // Each style helper sets the movement method on its own TextView, so the botTips fields
        // must be assigned before these calls.
        botTips2.setText(tips2StringStytle(getString(R.string.bot_tip2)));
        botTips3.setText(tip3StringStyle(getString(R.string.bot_tip3)));
        botTips4.setText(tip4StringStyle(getString(R.string.bot_tip4)));

        manage = new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(manage);
        adapter = new HSPayAdapter(mContext);
        mRecyclerView.setAdapter(adapter);
        manage.setOrientation(GridLayoutManager.VERTICAL);


        // Created without a Looper argument, the Handler binds to the looper of the thread running
        // configViews; every presenter callback posts its UI work here.
        mHandler = new Handler();

        //支付列表
        payTypeListView = findViewById(R.id.pay_type_listview);
        payTypeEntities = new ArrayList<>();
        payTypeListAdapter = new HSPayTypeListAdapter(mContext, payTypeEntities);
        payTypeListView.setAdapter(payTypeListAdapter);

        //设置充值列表点击事件
        adapter.setmPayItemOnClickListener(this);

        EventTool.submiteventId("pay_native");//支付界面

        // Only the user info is re-requested after a payment succeeds; the presenter's answer
        // arrives through getUserInfoSucess.
        paySuccessDisposable = RxBus.getInstance()
                .toObservable(Event.PaySuccess.class)
                .subscribe(new Consumer<Event.PaySuccess>() {
                    @Override
                    public void accept(Event.PaySuccess paySuccess) throws Exception {
                        //更新用户信息
                        try {
                            // Catching here keeps an exception from escaping accept, which would
                            // end the RxJava subscription.
                            mPresenter.getUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops PaySuccess events from reaching a destroyed activity; the
        // null check covers a destroy that happens before configViews ran.
        if (paySuccessDisposable != null) {
            paySuccessDisposable.dispose();
        }
        super.onDestroy();
    }


    @Override
    public void requestPayMoneListSucess(final HSPayInfoEntity payInfoEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result leaves the grid and the method list untouched.
                if (payInfoEntity == null) return;
                // pay_money must be non-null; a null list would throw on size().
                List<PayEntity> pay_money = payInfoEntity.getPay_money();
                for (int i = 0; i < pay_money.size(); i++) {
                    PayEntity payEntity = pay_money.get(i);
                    // Every amount is shown unselected, while the first one is still stored as
                    // selectPayEntity so an order can be placed without a tap having set it.
                    if (i == 0) {
                        payEntity.setSelect(false);
                        selectPayEntity = payEntity;
                    } else {
                        payEntity.setSelect(false);
                    }
                }
                adapter.setPayEntities(pay_money);
                //支付方式列表
                payTypeEntities = payInfoEntity.getPay_sort() != null ? payInfoEntity.getPay_sort() : new ArrayList<PayTypeEntity>();
                for (int i = 0; i < payTypeEntities.size(); i++) {
                    PayTypeEntity payTypeEntity = payTypeEntities.get(i);
                    // Every payment method is flagged selected.
                    payTypeEntity.setSelect(true);
                }
                payTypeListAdapter.setPayTypeEntities(payTypeEntities);

                // With a null or empty pay_sort, selectPayTypeEntity keeps its previous value,
                // which is null on the first load.
                if (payInfoEntity.getPay_sort() != null && payInfoEntity.getPay_sort().size() > 0) {
                    selectPayTypeEntity = payInfoEntity.getPay_sort().get(0);
                }
            }
        });
    }

    @Override
    public void getOrderInfoSucess(final PayOrderInfo PayOrderInfo) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The loading dialog is closed before the null check, so it disappears on failure
                // as well as on success.
                dissLoadingDialog();
                if (PayOrderInfo == null) {
                    MyToast.showShortToast(PayActivity.this, getResources().getString(R.string.base_net_error));
                    return;
                }

                mPayOrderInfo = PayOrderInfo;
                Bundle bundle = new Bundle();
                // GooglePayActivity receives the order under the extra keys "payid" and
                // "productid".
                bundle.putString("payid", mPayOrderInfo.getPayid());
                bundle.putString("productid", mPayOrderInfo.getProductid());

                Intent intent = new Intent(mContext, GooglePayActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });
    }

    @Override
    public void getUserInfoSucess(final UserEntity userEntity) {
        // Called on the calling thread, before the null check, so the content view is shown even
        // when userEntity is null.
        showContextView();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userEntity == null) return;
                // Uses the same format as the initial balance text in configViews, with digits
                // highlighted by setNumColor.
                String str = getString(R.string.zanghuyue) + userEntity.money + getString(R.string.person_money) + "+" + userEntity.egold + getString(R.string.person_egold);
                SpannableStringBuilder builder = setNumColor(str);
                payUserMoney.setText(builder);
            }
        });
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // security_bind is registered in configViews but its case does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_is:
                try {
                    ViewGroup.LayoutParams lp = touristsImageview.getLayoutParams();
                    int[] location = new int[2];
                    int[] screenLocation = new int[2];
                    // The anchor's x position within the window is passed to TouristsTipWindow.
                    touristsImageview.getLocationInWindow(location);
                    touristsImageview.getLocationOnScreen(screenLocation);
                    DisplayMetrics dm = new DisplayMetrics();
                    //获取屏幕信息getWindowManager方法在activity中使用，在fragment中用getActivity().getWindowManager()；
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    System.out.println("width-->" + screenWidth);

                    TouristsTipWindow touristsTipWindow = new TouristsTipWindow(mContext, location[0]);
                    // Measuring with UNSPECIFIED gives the popup's natural width before it is
                    // shown, which the offset below needs.
                    touristsTipWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    int measuredWidth = touristsTipWindow.getContentView().getMeasuredWidth();
                    // With START gravity and an x offset of minus the popup width, the popup's
                    // right edge lines up with the icon's left edge; a 300px-wide popup is shifted
                    // 300px left. Any exception while showing the popup is ignored.
                    PopupWindowCompat.showAsDropDown(touristsTipWindow, touristsImageview, -(measuredWidth), 0, Gravity.START);
                } catch (Exception e) {
                }
                break;
            case R.id.security_bind:

                break;
        }
    }


    @Override
    public void onClickItem(List<PayEntity> payEntities, int position) {
        // Only the tapped index is flagged selected; tapping position 2 of 4 amounts leaves
        // indexes 0, 1 and 3 cleared.
        for (int i = 0; i < payEntities.size(); i++) {
            PayEntity payEntity = payEntities.get(i);
            if (i == position) {
                payEntity.setSelect(true);
                selectPayEntity = payEntity;
            } else {
                payEntity.setSelect(false);
            }
            adapter.setPayEntities(payEntities);
        }
        // An order is requested only when both an amount and a payment method are known. If the
        // server sent no methods, selectPayTypeEntity stays null and an error toast is shown
        // instead.
        if (selectPayEntity != null && selectPayTypeEntity != null) {
            showLoadingDialog();
            mPresenter.getPayOrderInfo(selectPayEntity, selectPayTypeEntity);
        } else {
            MyToast.showShortToast(this, "参数错误,请重试");
        }

    }

    /**
     * Assigned in configViews; clicking it opens the tourist tip popup anchored to
     * touristsImageview.
     */
    private LinearLayout pay_is;

    /**
     * 将字符串中的数字设置为高亮颜色
     *
     * @return
     */
    private SpannableStringBuilder setNumColor(String str) {
        // Each ASCII digit 0–9 gets its own color span, and other characters are left as they are;
        // in "12.5" the spans cover indexes 0, 1 and 3.
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch >= '0' && ch <= '9') {
                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.comment_select)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 设置第二个text的字体 点击事件等
     */
    private SpannableStringBuilder tips2StringStytle(String tipStr2) {
        // Span positions are fixed: characters 14–19 and 21 to the end are made clickable and
        // blue, and index 20 is left plain. The string must be at least 21 characters long, or
        // setSpan throws IndexOutOfBoundsException; for a 30-character string, spans cover 14–19
        // and 21–29.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(tipStr2);
        ClickableSpan spanFrist = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }
        };
        int length = tipStr2.length();
        stringBuilder.setSpan(spanFrist, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(clickableSpan, 21, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")), 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置蓝色
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")), 21, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置蓝色

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans; both
        // click handlers here are empty.
        botTips2.setMovementMethod(LinkMovementMethod.getInstance());

        return stringBuilder;
    }


    private SpannableStringBuilder tip3StringStyle(String tipStr3) {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(tipStr3);
        //最后三个字设置为可点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
        };
        // The last three characters get a clickable, blue span; for a 25-character string that is
        // 22–24. A string shorter than three characters gives a negative start, and setSpan
        // throws.
        stringBuilder.setSpan(clickableSpan, tipStr3.length() - 3, tipStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")), tipStr3.length() - 3, tipStr3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置蓝色

        botTips3.setMovementMethod(LinkMovementMethod.getInstance());
        return stringBuilder;
    }


    private SpannableStringBuilder tip4StringStyle(String tipStr4) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(tipStr4);
        //最后五个字设置为可点击

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }
        };

        // The last five characters get the span; for a 25-character string that is 20–24. A string
        // shorter than five characters makes setSpan throw.
        builder.setSpan(clickableSpan, tipStr4.length() - 5, tipStr4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6bace9")), tipStr4.length() - 5, tipStr4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置蓝色


        botTips4.setMovementMethod(LinkMovementMethod.getInstance());

        return builder;
    }

    /**
     * The dialog is built once on first use and reused afterwards. Because it cannot be cancelled
     * by back or outside touch, only dissLoadingDialog closes it.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(PayActivity.this, R.style.loading_dialog);
            View view = LayoutInflater.from(PayActivity.this).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            ImageView loading_image = view.findViewById(R.id.loading_image);
            Glide.with(this).load(R.drawable.xing_loading).into(loading_image);
            mLoadingDialog.setContentView(view);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // The dim is kept light, so the screen behind stays visible.
            window.setDimAmount(0.1f);
        }
        mLoadingDialog.show();
    }

    private void dissLoadingDialog() {
        // Dismissing only while showing, and ignoring any exception from dismiss, lets this be
        // called when no dialog exists or after the window has gone.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stays null until the first showLoadingDialog call.
     */
    private Dialog mLoadingDialog;
}
