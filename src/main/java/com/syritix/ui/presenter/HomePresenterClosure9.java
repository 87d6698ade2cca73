package com.syritix.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.UserMessageEntity;

class HomePresenterClosure9 extends TypeToken<UserMessageEntity> {
    final HomePresenter presenter;

    HomePresenterClosure9(HomePresenter presenter){
        super();
        this.presenter=presenter;
    }
}
