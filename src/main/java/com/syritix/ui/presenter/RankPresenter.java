package com.syritix.ui.presenter;

import com.syritix.base.RxPresenter;
import com.syritix.ui.view.RankView;

/**
 * 排行
 */
public class RankPresenter extends RxPresenter<RankView.View> {
}
