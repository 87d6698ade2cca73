package com.syritix.ui.presenter;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.VersionEntity;

class HomePresenterClosure6 extends TypeToken<VersionEntity> {
    final HomePresenter presenter;

    HomePresenterClosure6(HomePresenter presenter){
        super();
        this.presenter=presenter;
    }
}
